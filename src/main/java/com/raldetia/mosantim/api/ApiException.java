/*
 * Carries a numeric error code and a user-facing message for a failed request. Both constructors
 * store the code and then run replaceExceptionMessage, which swaps in a localized resource string
 * for the codes it knows. Codes it does not list keep whatever displayMessage was passed in, or
 * null. setDisplayMessage can overwrite the result afterwards, and ExceptionEngine does this for
 * several cases. Resource lookups go through the application context, so that context must be
 * available whenever an instance is built.
 */
package com.raldetia.mosantim.api;

import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.utils.AppContextUtils;

public class ApiException extends Exception {
    /**
     * Holds an HTTP status, a server envelope status, or a local code such as 41217, 41218 or
     * 41221 from ExceptionEngine, and drives the lookup in replaceExceptionMessage.
     */
    private int code;
    /**
     * Null unless it was passed in, mapped from the code, or set later.
     */
    private String displayMessage;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
        // Runs after the code is stored; with this constructor an unmapped code leaves
        // displayMessage null.
        replaceExceptionMessage();
    }

    public ApiException(Throwable throwable, int code, String displayMessage) {
        super(throwable);
        this.code = code;
        this.displayMessage = displayMessage;
        // Runs after the passed message is stored, so a mapped code replaces it. For example, code
        // 36866 with server text ends up with the error_email_not_valid string, while an unlisted
        // code keeps the server text.
        replaceExceptionMessage();
    }

    /**
     * Overwrites any mapped text; ExceptionEngine calls this right after construction for HTTP and
     * connection failures.
     */
    public void setDisplayMessage(String msg) {
        this.displayMessage = msg;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public int getCode() {
        return code;
    }

    /**
     * 根据code替换异常对应的提示语
     */
    private void replaceExceptionMessage() {
        // Codes missing from this switch leave displayMessage untouched. Several codes share one
        // string: 36886, 36887, 36888 and 36890 all give error_verify_code_error, and 36884,
        // 36896, 36898 and 36899 all give error_password_not_equal.
        switch (code) {
            case 36865:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_email_not_be_null);
                break;
            case 36866:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_email_not_valid);
                break;
            case 36867:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_password_not_be_null);
                break;
            case 36868:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_password_too_short);
                break;
            case 36869:
                // This is the only case that formats its resource, passing 20 as the format
                // argument. It also reads the string through AppContextUtils instead of
                // AndroidApplication's context.
                displayMessage = String.format(AppContextUtils.getString(R.string.error_password_too_long), 20);
                break;
            case 36870:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_username_not_be_null);
                break;
            case 36871:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_username_not_valid);
                break;
            case 36872:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_areacode_not_be_null);
                break;
            case 36873:
                displayMessage = AndroidApplication.getContext().getString(R.string.tips_phone_can_not_empty);
                break;
            case 36874:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_phone_input);
                break;
            case 36875:
                // 36875, 36914 and 36915 all resolve to the same account-not-exists text.
                displayMessage = AndroidApplication.getContext().getString(R.string.tips_account_not_exists);
                break;
            case 36884:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_password_not_equal);
                break;
            case 36885:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_email_input);
                break;
            case 36886:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_verify_code_error);
                break;
            case 36887:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_verify_code_error);
                break;
            case 36888:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_verify_code_error);
                break;
            case 36889:
                displayMessage = AndroidApplication.getContext().getString(R.string.tips_phone_not_valid);
                break;
            case 36890:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_verify_code_error);
                break;
            case 36891:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_verify_error);
                break;
            case 36896:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_password_not_equal);
                break;
            case 36897:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_same_pwd);
                break;
            case 36898:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_password_not_equal);
                break;
            case 36899:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_password_not_equal);
                break;
            case 36900:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_nickname_not_valid);
                break;
            case 36901:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_nickname_too_long);
                break;
            case 36903:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_file_not_valid);
                break;
            case 36904:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_file_not_exists);
                break;
            case 36905:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_file_length_not_valid);
                break;
            case 36910:
            case 36911:
            case 36912:
                // 保留原有提示信息
                break;
            case 36913:
                // 36913 and 36917 share the account-or-password text.
                displayMessage = AndroidApplication.getContext().getString(R.string.error_account_or_password_error);
                break;
            case 36914:
                displayMessage = AndroidApplication.getContext().getString(R.string.tips_account_not_exists);
                break;
            case 36915:
                displayMessage = AndroidApplication.getContext().getString(R.string.tips_account_not_exists);
                break;
            case 36930:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_verify_code_1_minute_limit);
                break;
            case 36931:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_verify_code_1_hour_limit);
                break;
            case 36932:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_verify_code_1_day_limit);
                break;
            // 401 is mapped here too, so an HTTP 401 wrapped by ExceptionEngine already has
            // error_no_authority before setDisplayMessage sets the same text again.
            case 401:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_no_authority);
                break;
            case 36917:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_account_or_password_error);
                break;
            case 36958:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_pwd);
                break;
            case 36922:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_mobile_not_be_null);
                break;
            case 36894:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_account_name_exists_error);
                break;
            case 36968:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_hide_pwd_equal_login_pwd);
                break;
            case 36920:
                displayMessage = AndroidApplication.getContext().getString(R.string.error_file_upload_error);
                break;
        }
    }
}
