/*
 * Contract for a pair of string encrypt and decrypt operations.
 */
package com.raldetia.mosantim.sync.encrypt;

import android.support.annotation.NonNull;

public interface ISyncTaskEncrypt {

    String encrypt(@NonNull String sourceStr);

    String decrypt(@NonNull String sourceStr);
}
