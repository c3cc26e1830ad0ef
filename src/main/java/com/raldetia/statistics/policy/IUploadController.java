/*
 * Contract for recording a statistics event and deciding, through a Policy value, when stored
 * events are sent.
 */
package com.raldetia.statistics.policy;

import java.util.Map;

public interface IUploadController {

    void upload(String eventCode, int eventType, int duration, Map<String, String> values, boolean uploadImmediately);

    void saveAndUpload(String eventCode, int eventType, int duration, Map<String, String> values, @Policy int policy);
}
