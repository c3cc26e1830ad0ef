/*
 * Maps one stage's 0–100 progress to a single overall value for UploadProgressView, based on the
 * file type. Every type starts at a base of 5. Compression fills the next band and upload fills
 * the band after it, so the two stages join with no gap. The view creates this delegate in its
 * constructor, forwards each setProgress call here, and gets the result back through
 * setCurrentProgress.
 */
package com.raldetia.mosantim.widget.uploadprogress;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UploadProgressViewDelegate {
    /**
     * With SOURCE retention the annotation only marks int parameters. Values are not checked at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UploadStatusType {
        int FILE_COMPRESS = 0;
        int FILE_UPLOAD = 1;
    }

    private static final int IMAGE_PROGRESS_BASE = 5;
    private static final int STICKER_PROGRESS_BASE = 5;
    private static final int VIDEO_PROGRESS_BASE = 5;

    /**
     * Band widths on the 0–100 scale. For every type, base + compress + upload adds up to 100
     * (5+25+70 and 5+55+40).
     */
    private static final int IMAGE_COMPRESS_MAX_PROGRESS = 25;
    private static final int IMAGE_UPLOAD_MAX_PROGRESS = 70;
    private static final int VIDEO_COMPRESS_MAX_PROGRESS = 55;
    private static final int VIDEO_UPLOAD_MAX_PROGRESS = 40;
    private static final int STICKER_COMPRESS_MAX_PROGRESS = 25;
    private static final int STICKER_UPLOAD_MAX_PROGRESS = 70;

    private UploadProgressView progressView;
    private MsgFileType mMsgFileType;

    public UploadProgressViewDelegate(UploadProgressView progressView, MsgFileType mMsgFileType) {
        this.progressView = progressView;
        this.mMsgFileType = mMsgFileType;
        init();
    }

    /**
     * nativeInt equals the ordinal, and valueOf relies on that when it indexes values().
     */
    enum MsgFileType {

        IMAGE(0), STICKER(1), VIDEO(2);

        final int nativeInt;

        MsgFileType(int i) {
            nativeInt = i;
        }

        static MsgFileType valueOf(int nativeInt) {
            // Any other input, including a negative one, falls back to IMAGE instead of throwing.
            if (nativeInt >= 0 && nativeInt < values().length) {
                return values()[nativeInt];
            } else {
                return IMAGE;
            }
        }
    }

    public void setProgressView(@UploadStatusType int statusType, int progress) {
        // Integer math multiplies before dividing. Example: an image upload at 50 gives 5 + 25 +
        // 50*70/100 = 65.
        if(mMsgFileType == MsgFileType.IMAGE) {
            int curPro = 0;
            // A statusType other than these two constants leaves curPro at 0, which empties the
            // arc.
            switch (statusType) {
                case UploadStatusType.FILE_COMPRESS:
                    curPro = IMAGE_PROGRESS_BASE + progress * IMAGE_COMPRESS_MAX_PROGRESS / 100;
                    break;
                case UploadStatusType.FILE_UPLOAD:
                    curPro = IMAGE_PROGRESS_BASE + IMAGE_COMPRESS_MAX_PROGRESS + progress * IMAGE_UPLOAD_MAX_PROGRESS / 100;
                    break;
            }

            progressView.setCurrentProgress(curPro);
        } else  if(mMsgFileType == MsgFileType.STICKER) {
            int curPro = 0;
            switch (statusType) {
                case UploadStatusType.FILE_COMPRESS:
                    curPro = STICKER_PROGRESS_BASE + progress * STICKER_COMPRESS_MAX_PROGRESS / 100;
                    break;
                case UploadStatusType.FILE_UPLOAD:
                    curPro = STICKER_PROGRESS_BASE + STICKER_COMPRESS_MAX_PROGRESS + progress * STICKER_UPLOAD_MAX_PROGRESS / 100;
                    break;
            }

            progressView.setCurrentProgress(curPro);
        } else if(mMsgFileType == MsgFileType.VIDEO) {
            int curPro = 0;
            switch (statusType) {
                case UploadStatusType.FILE_COMPRESS:
                    // Example: a video compress at 50 gives 5 + 2750/100 = 5 + 27 = 32, since 27.5
                    // is truncated.
                    curPro = VIDEO_PROGRESS_BASE + progress * VIDEO_COMPRESS_MAX_PROGRESS / 100;
                    break;
                case UploadStatusType.FILE_UPLOAD:
                    curPro = VIDEO_PROGRESS_BASE + VIDEO_COMPRESS_MAX_PROGRESS + progress * VIDEO_UPLOAD_MAX_PROGRESS / 100;
                    break;
            }

            progressView.setCurrentProgress(curPro);
        } else {
            // Reached only when the type is null. The raw progress is passed through unchanged.
            progressView.setCurrentProgress(progress);
        }

    }

    private void init() {

    }
}
