/*
 * Provides a test screen for recording and playing voice clips. Holding the record button records
 * into a timestamped file under external storage. On release the clip is either discarded, when
 * isBelowThreshold() is true, or saved, and its path goes into the file-name field. The speaker
 * and earpiece buttons play whatever path that field holds, and two more buttons stop playback or
 * pause and resume it. The recorder and player are created in initData and given this activity,
 * which implements their listener interfaces; onDurationChanged updates the time label.
 */
package com.raldetia.mosantim.test;

import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.voicelib.PlaybackListener;
import com.raldetia.voicelib.RecordListener;
import com.raldetia.voicelib.VoiceLog;
import com.raldetia.voicelib.VoicePlayer;
import com.raldetia.voicelib.VoiceRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class TestVoiceActivity extends BaseActivity implements PlaybackListener, RecordListener {
    /**
     * These fields are filled by TestVoiceActivity_ViewBinding, which also wires the click and
     * touch handlers below.
     */
    @BindView(R.id.et_fileName)
    EditText et_fileName;
    @BindView(R.id.btn_speaker_play)
    Button btn_speaker_play;
    @BindView(R.id.btn_earpiece_play)
    Button btn_earpiece_play;
    @BindView(R.id.btn_recorder)
    Button btn_recorder;
    @BindView(R.id.btn_stopPlay)
    Button btn_stopPlay;
    @BindView(R.id.tv_time)
    TextView tv_time;
    private VoiceRecorder voiceRecorder;

    private VoicePlayer voicePlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.test_activity_voice;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        voiceRecorder=new VoiceRecorder(this);
        // The threshold and maximum duration set here are read back in recorder() through
        // isBelowThreshold() and isMaxDurationReached().
        voiceRecorder.setThreshold(0.3f);
        voiceRecorder.setMaxDuration(30f);
        voicePlayer=new VoicePlayer(this,this);

    }

    /**
     * Handles every touch on the record button: ACTION_DOWN starts a new recording and ACTION_UP
     * ends it. Returning true for every event means the button's own touch handling never runs.
     */
    @OnTouch(R.id.btn_recorder)
    boolean recorder(MotionEvent event){
        // Any touch event, including moves while the button is held, first checks whether the
        // maximum duration was reached. If so, the recording is stopped and its file shown, which
        // is why ACTION_UP then returns early.
        if(voiceRecorder.isMaxDurationReached()){
            voiceRecorder.stopRecording();
            String filePath=voiceRecorder.getFileName();
            if(!TextUtils.isEmpty(filePath)){
                showRecordedFile(filePath);
            }
        }
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            try {
                // The name is the current time in milliseconds, so each press records to a new
                // file under voice1/tmp. An IOException from starting is only logged.
                String fileName=Environment.getExternalStorageDirectory()+"/voice1/tmp/"+System.currentTimeMillis();
                voiceRecorder.startRecording(fileName);
                VoiceLog.logError("开始长按录音");
            } catch (IOException e) {
                VoiceLog.logException(e);
            }
        }else if(event.getAction()==MotionEvent.ACTION_UP){
            if(voiceRecorder.isMaxDurationReached()){
                VoiceLog.logInfo("录音时间太长，已经处理过");
                return true;
            }
            // Below the threshold the recording is cancelled and no path is shown; otherwise it is
            // stopped and its file name put into the field.
            if(voiceRecorder.isBelowThreshold()){
                voiceRecorder.cancelRecording();
                VoiceLog.logInfo("录音时间太短，丢弃");
                ToastUtils.showToast(activity,"录音时间太短");
            }else{
                voiceRecorder.stopRecording();
                String filePath=voiceRecorder.getFileName();
                if(!TextUtils.isEmpty(filePath)){
                    showRecordedFile(filePath);
                }
            }
        }
        return true;
    }

    private void showRecordedFile(String filePath){
        VoiceLog.logError("得到录音文件-->"+filePath);
        et_fileName.setText(filePath);
    }
    /**
     * Both play buttons share this handler and tell each other apart by view ID. The path must be
     * non-empty and exist. An IOException from opening or reading the file is logged and skips
     * playback.
     */
    @OnClick({R.id.btn_speaker_play,R.id.btn_earpiece_play})
   void player(View view){
        String fileName=et_fileName.getText().toString();
        if(TextUtils.isEmpty(fileName)){
            ToastUtils.showToast(activity,"请先录制音频");
            return;
        }
        File file=new File(fileName);
        if(!file.exists()){
            ToastUtils.showToast(activity,"文件<"+fileName+">不存在");
            return;
        }
        try {
            FileInputStream fos=new FileInputStream(file);
            int leng=fos.available();
            byte b[]=new byte[leng];
            fos.read(b);
            fos.close();
            // Output routing is set right after playFile. Speaker playback clears the headset
            // preference, and earpiece playback sets the earpiece preference.
            if(view.getId()==R.id.btn_speaker_play){
                voicePlayer.playFile(fileName);
                voicePlayer.setPreferHeadset(false);
                VoiceLog.logError("使用扬声器播放");
            }else{
                voicePlayer.playFile(fileName);
                voicePlayer.setPreferHeadsetEarpiece(true);
                VoiceLog.logError("使用听筒播放");
            }
        } catch (IOException e) {
            VoiceLog.logException(e);
        }
    }

    @OnClick(R.id.btn_stopPlay)
    void stopPlay(View view){
        VoiceLog.logError("停止播放");
        voicePlayer.stopPlayback();
    }

    @OnClick(R.id.btn_pausePlay)
    void pauseOrResume(View view){
        VoiceLog.logError("暂停/恢复播放");
        // Toggles the player's paused state, so one button both pauses and resumes.
        voicePlayer.setPaused(!voicePlayer.isPaused());
    }

    @Override
    public void onVolumeLevel(int level) {
        VoiceLog.logInfo("声音振幅->"+level);
    }

    @Override
    public void onDurationChanged(int duration) {
        VoiceLog.logInfo("录音时长->"+duration);
        // Shows the duration reported by the recorder as the screen's time label.
        tv_time.setText("录音时长-->"+duration+"秒");
    }

    @Override
    public void onFileSaved(String path) {
        showRecordedFile(path);
    }

    @Override
    public boolean shouldContinue() {
        return true;
    }

    @Override
    public void onFinish() {
        VoiceLog.logError("播放结束");
    }

    @Override
    public boolean isActive() {
        return true;
    }
}
