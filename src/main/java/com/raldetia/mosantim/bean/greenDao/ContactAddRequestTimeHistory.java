/*
 * Holds, for one user id, a count of add requests and the time of the first one, as a plain record
 * with no checks. The no-argument constructor leaves the count and the time at zero and the user
 * id null.
 */
package com.raldetia.mosantim.bean.greenDao;

public class ContactAddRequestTimeHistory {

    private String userId;
    private int requestNum;
    private long firstRequestTime;

    public ContactAddRequestTimeHistory(String userId, int requestNum, long firstRequestTime) {
        this.userId = userId;
        this.requestNum = requestNum;
        this.firstRequestTime = firstRequestTime;
    }

    public ContactAddRequestTimeHistory() {

    }

    public int getRequestNum() {
        return requestNum;
    }

    public void setRequestNum(int requestNum) {
        this.requestNum = requestNum;
    }

    public long getFirstRequestTime() {
        return firstRequestTime;
    }

    public void setFirstRequestTime(long firstRequestTime) {
        this.firstRequestTime = firstRequestTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
