/*
 * Filters and sorts group members for a GroupMemberView, doing the work on a worker thread through
 * TaskRunner and giving the result to the view in onCallback. Filtering builds a new list of
 * members whose display name or mid matches the keyword, and an empty keyword keeps every member.
 * Sorting reorders the list given and returns that same list. Both methods return early on a null
 * list.
 */
package com.raldetia.mosantim.module.user;

import android.text.TextUtils;

import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.mosantim.utils.MatchRange;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberPresenter extends BasePresenter<GroupMemberView> {

    public GroupMemberPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * A null list returns without starting a task or calling the view.
     */
    public void filterMembers(final String keyword, final List<GroupMember> members) {
        if(members == null) {
            return;
        }
        TaskRunner.executeOnWorker(new BackgroundTask() {
            @Override
            public Object onExecute() {
                return computeFilteredMembers();
            }

            @Override
            public void onCallback(Object result) {
                onMembersFiltered((List<GroupMember>) result);
            }

            public List<GroupMember> computeFilteredMembers() {
                List<GroupMember> result = new ArrayList<>();
                for (GroupMember member : members) {
                    // Name and mid are read per member, so each member costs two lookups during
                    // the filter.
                    String name = DisplayUtils.getUserDisplayName(member.getUserId());
                    String mid = DisplayUtils.getUserMid(member.getUser());
                    int[] nameRange = MatchRange.find(keyword, name);
                    int[] midRange = MatchRange.find(keyword, mid);
                    // A field counts as a hit only when it is not empty and MatchRange.find
                    // returns a non-null range; the ranges themselves are not kept.
                    boolean hitName = !StringUtils.isEmpty(name) && nameRange != null;
                    boolean hitMid = !StringUtils.isEmpty(mid) && midRange != null;
                    // An empty or null keyword keeps every member, so the result then holds all
                    // members in sorted order.
                    if (hitName || hitMid || TextUtils.isEmpty(keyword)) { // 搜索结果或显示全部
                        result.add(member);
                    }
                }
                // Only the new filtered list is sorted; the caller's list is left unchanged by
                // filtering.
                GroupMemberUtils.sortMembers(result);
                return result;
            }

            public void onMembersFiltered(List<GroupMember> result) {
                if (getView() != null) {
                    // The keyword is sent back with the result so the view gets the query these
                    // results belong to.
                    getView().showSearchResult(keyword, result);
                }
            }
        });
    }

    public void sortMembers(final List<GroupMember> members) {
        if (members == null) {
            return;
        }
        TaskRunner.executeOnWorker(new BackgroundTask() {
            @Override
            public Object onExecute() {
                return sortMembersInBackground();
            }

            @Override
            public void onCallback(Object result) {
                onMembersSorted((List<GroupMember>) result);
            }

            // Sorts the caller's list and returns that same object, so the view receives the list
            // it was given.
            public List<GroupMember> sortMembersInBackground() {
                GroupMemberUtils.sortMembers(members);
                return members;
            }

            public void onMembersSorted(List<GroupMember> result) {
                if (getView() != null) {
                    getView().showMembers(result);
                }
            }
        });
    }
}
