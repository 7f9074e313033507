/*
 * Records audio while a button is held, keeps each saved AAC file in a list, lets the user
 * loop-play or discard it, and uploads it as Base64 to get QR code data. onCreate requests the
 * record permission, builds the recorder, and wires the click handlers through initDatas and the
 * touch handler through StartListener. The recorder's stop callback fills the beans list, and play
 * and upload both read its first entry. isPlay is shared by the play button and the rerecord
 * dialog, with true meaning nothing is playing. A successful upload saves a MakeBean and resets
 * the NumBean table before opening CodeDisplayActivity with the returned data.
 */
package zxing.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.virtualapp.R;
import io.virtualapp.abs.ui.VActivity;
import io.virtualapp.bean.MakeBean;
import io.virtualapp.bean.NumBean;
import io.virtualapp.mylibrary.callback.BaseCallback;
import io.virtualapp.mylibrary.http.HttpUtils;
import io.virtualapp.mylibrary.util.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

import zxing.activity.bean.LoveBean;
import zxing.activity.bean.VoiceFileBean;
import zxing.activity.utils.AudioRecoderUtils;
import zxing.activity.utils.SoundRecordView;
import zxing.activity.utils.TimeUtils;

/*
 * 录音
 * */
public class Record1Activity extends VActivity implements View.OnClickListener,MediaPlayer.OnCompletionListener{
    /**
     * Permission array passed to requestPermissions in onCreate when RECORD_AUDIO is not yet
     * granted.
     */
    private static String[] PERMISSION_AUDIO = { Manifest.permission.RECORD_AUDIO };
    /**
     * GET_RECODE_AUDIO is the permission request code; SOUND_WHAT is the message code the handler
     * re-sends to itself every 300 ms.
     */
    private static final int GET_RECODE_AUDIO = 1,SOUND_WHAT=0x37;
    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_center_title)
    TextView head_center_title;
    @BindView(R.id.head_right_title)
    TextView head_right_title;
    @BindView(R.id.mTextView)
    TextView mTextView;
    //删除录音
    @BindView(R.id.button_clear)
    Button button_clear;
    //播放录音
    @BindView(R.id.button_play)
    Button button_play;
    @BindView(R.id.recordView)
    SoundRecordView sound_view;
    /**
     * Null until the first playback; the rerecord dialog reads it only when isPlay is false, which
     * happens only after mediaPlayerStart has assigned it.
     */
    private MediaPlayer mediaPlayer;
    Button button;
    /**
     * Latest level from the recorder: half the reported decibels, truncated to int.
     */
    int progress;
    private AudioRecoderUtils mAudioRecoderUtils;
    /**
     * Filled by the recorder's onStop callback, one entry per hold-and-release; play and upload
     * use index 0 only, and rerecording empties the whole list.
     */
    private List<VoiceFileBean> beans;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
        int permission = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO);

        // The request shows its dialog asynchronously, so setup continues without waiting for the
        // user's answer.
        if (permission != PackageManager.PERMISSION_GRANTED)
        {
            // 没有录音权限，去申请录音权限，会弹出对话框
            ActivityCompat.requestPermissions(this, PERMISSION_AUDIO,
                    GET_RECODE_AUDIO);
        }
        mAudioRecoderUtils = new AudioRecoderUtils();
        button = findViewById(R.id.button);
        sound_view.setProgress(0);
        beans = new ArrayList<>();
        if(beans.size()>0){
            beans.clear();
        }
        // The right-hand header text acts as the generate-QR button wired in initDatas.
        head_right_title.setVisibility(View.VISIBLE);
        head_right_title.setText("生成二维码");
        head_center_title.setText("录音二维码");
        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initDatas();
        StartListener();
    }
    /**
     * Play, clear and upload all show a toast instead of acting while the list is empty; the
     * recorder listener drives the level view and appends finished recordings.
     */
    protected void initDatas() {
           //播放录音
        button_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(beans.size()>0){
                    // isPlay true means idle: this branch starts looping playback of the first
                    // recording and shows the pause icon, while the else branch stops it and
                    // restores the play icon.
                    if(isPlay){
                        isPlay = false;
                        // Each start releases the old MediaPlayer and builds a new one in the field.
                        mediaPlayerStart(beans.get(0).getFilePath());
                        button_play.setBackground(mContext.getResources().getDrawable(R.mipmap.zanting_play));
                    }else{
                        isPlay = true;
                        mediaPlayerStop();
                        button_play.setBackground(mContext.getResources().getDrawable(R.mipmap.bofang));
                    }
                }else{
                    Toast.makeText(Record1Activity.this,"暂无录音，请先录音",Toast.LENGTH_SHORT).show();
                }

            }
        });
        //删除录音
        button_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(beans.size()>0){
                    showRerecordDialog();
                }else{
                    Toast.makeText(Record1Activity.this,"暂无录音，请先录音",Toast.LENGTH_SHORT).show();
                }

            }
        });
        //生成二维码
        head_right_title.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {
                if(beans.size()>0){
                    try {
                        // The whole file is read and encoded on the UI thread; only the network
                        // call runs on uploadSound's worker thread, and a read error is only
                        // printed.
                        uploadSound(encodeBase64File(beans.get(0).getFilePath()),beans.get(0).getFileName());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    Toast.makeText(Record1Activity.this,"暂无录音，请先录音",Toast.LENGTH_SHORT).show();
                }

            }
        });

        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
            @Override
            public void onUpdate(double db, long time) {
                // Example: 67.8 dB becomes 33.9, cast to 33.
                progress = (int) (db / 2);
                sound_view.setProgress(progress);
                sound_view.setTime(TimeUtils.long2String(time));
            }

            @Override
            public void onStop(String filePath) {
                Toast.makeText(Record1Activity.this,"录音保存成功"+filePath,Toast.LENGTH_SHORT).show();
                File  file = new File(filePath);
                VoiceFileBean bean = new VoiceFileBean();
                // Takes the text after the last dot, e.g. "clip.AAC" gives "AAC", which the
                // lower-case compare below accepts; a name with no dot yields the whole name.
                String extensionName =
                        file.getName().substring(file.getName().lastIndexOf(".")+1,file.getName().length());
                // Files with any other extension are toasted as saved but never added, so play and
                // upload keep seeing only earlier recordings.
                if(extensionName.toLowerCase().equals("aac")) {
                }else{
                    return;
                }
                bean.setFileName(file.getName());
                bean.setFilePath(file.getPath());
                beans.add(bean);
            }
        });
    }
    /**     *
     * 对文件进行Base64编码     * @param path 文件路径     * @return     * @throws Exception     *             异常信息
     */            public static String encodeBase64File(String path) throws Exception {
        // Sizes the buffer from file.length(), fills it with one read call and encodes with
        // Base64.DEFAULT, whose output is wrapped with line breaks; any exception goes to the
        // caller.
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }
    /**
     * Same encoding through java.util.Base64, which needs API 26 and adds no line breaks; unlike
     * encodeBase64File it catches errors itself.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)

    public static String fileToString(String filePath)throws Exception{
        String fileBase64String=null;
        InputStream inputStream = null;
        try{
            File file = new File(filePath);
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[(int)file.length()];
            inputStream.read(buffer);
            fileBase64String = java.util.Base64.getEncoder().encodeToString(buffer);
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            try {
                if(inputStream!=null){
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Stays null when opening or reading the file failed.
        return fileBase64String;
    }
    /**
     * Only the positive button changes state; cancelling keeps the recording and playback as they
     * are.
     */
    private void showRerecordDialog()//显示重新录制确认对话框
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("重新录制");
        alertDialog.setMessage("是否删除当前录音，重新录制？");
        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

                    // With the list empty, play, clear and upload report no recording until the
                    // next one is made.
                    beans.clear();
                    mTextView.setText("00:00");
                    sound_view.setProgress(0);
                // The isPlay test must come first: by short-circuit, mediaPlayer is dereferenced
                // only when playback was started, which is when it was assigned.
                if(!isPlay&&mediaPlayer.isPlaying()){
                    isPlay = true;
                    mediaPlayerStop();
                    button_play.setBackground(mContext.getResources().getDrawable(R.mipmap.bofang));
                }
                    Toast.makeText(Record1Activity.this,"删除成功",Toast.LENGTH_SHORT).show();
            }
        });
        alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

            }
        });
        alertDialog.show();
    }
    @Override
    public void onClick(View v) {

    }

    /**
     * 播放录音
     */
    private void mediaPlayerStart(String voiceFilePath) {
        // Releasing first frees the earlier player before the field is overwritten.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // create returns an already prepared player, so start can follow without a separate
        // prepare call.
        mediaPlayer = MediaPlayer.create(this, Uri.parse(voiceFilePath));
        // The completion listener restarts playback, so the recording loops until stopped.
        mediaPlayer.setOnCompletionListener(this);
        if (!mediaPlayer.isPlaying())
            mediaPlayer.start();
    }
    /**
     * True while idle; the play button flips it on every press and the dialog resets it to true.
     */
    private boolean isPlay = true;
    /**
     * A stopped player is not restarted here; the next play press builds a fresh one through
     * mediaPlayerStart.
     */
    private void mediaPlayerStop() {
        if(mediaPlayer.isPlaying() || mediaPlayer!=null) {
            mediaPlayer.stop();
        }
    }


    /**
     * 自动实现播放
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) { //播放完毕后重新开始播放
        // Starting from the completed state replays from the beginning, which makes playback loop
        // until mediaPlayerStop.
        mediaPlayer.start();
    }
    /**
     * 释放播放器
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop and release are wrapped together because stop throws IllegalStateException in some
        // player states, and release should not be skipped silently by a crash.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each SOUND_WHAT message redraws the level from progress and queues another one 300 ms later,
     * so once started the loop repeats until the queue is cleared on button release.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SOUND_WHAT:
                    sound_view.setProgress(progress);
                    handler.sendEmptyMessageDelayed(SOUND_WHAT, 300);
                    break;
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    public void StartListener() {
        // Hold to record: ACTION_DOWN starts, ACTION_UP stops and saves, which triggers onStop
        // above; returning true consumes every event so the button gets no click.
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        sound_view.setProgress(0);
                        mAudioRecoderUtils.startRecord();
                        break;

                    case MotionEvent.ACTION_UP:
                        mAudioRecoderUtils.stopRecord();  //结束录音（保存录音文件）
                        sound_view.setProgress(0);
                        if (handler != null){
                            // A null token removes every pending message, ending the SOUND_WHAT
                            // refresh loop.
                            handler.removeCallbacksAndMessages(null);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }
    /**
     * The request runs on a new thread; failure toasts are posted to the main looper because
     * callbacks may arrive off the UI thread.
     */
    private void uploadSound(final String sound,final String filename){//文件上传
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpUtils.getInstance().addSound(sound + "",filename + "", new BaseCallback<LoveBean>() {
                        @Override
                        public void onRequestBefore() {
                        }

                        @Override
                        public void onFailure(Request request, final Exception e) {
                            new Handler(Record1Activity.this.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    ToastUtils.showShortToast("提交失败" + e.toString());
                                }
                            });

                        }

                        @Override
                        public void onSuccess(Response response, final LoveBean o) {
                            // Success needs a non-null body with isIssucc true; otherwise the
                            // server's message, or nothing when the body is null, is appended to
                            // the failure toast.
                            if(o != null && o.isIssucc()) {
                                ToastUtils.showShortToast("提交成功");
                                setResult(RESULT_OK);
                                String qrData = o.getData()+"";
                                // The saved record is named by the local time of the upload.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                                Date date = new Date(System.currentTimeMillis());
                                String name = simpleDateFormat.format(date);
                                MakeBean user = new MakeBean();
                                user.setName(name);
                                user.setTit(qrData);
                                user.save();
                                NumBean maxIdNum = new NumBean();
                                // Keeps the NumBean table at one row: any existing rows are
                                // deleted before a new one with num 2 is saved.
                                if(DataSupport.findFirst(NumBean.class)!=null){
                                    DataSupport.deleteAll(NumBean.class);
                                }
                                maxIdNum.setNum(2);
                                maxIdNum.save();
                                // The returned data string is what the next screen turns into a QR
                                // code, under the same title as this screen.
                                Intent intent = new Intent(getActivity(), CodeDisplayActivity.class);//跳转到二维码生成码页面
                                intent.putExtra("data",qrData);
                                intent.putExtra("title","录音二维码");
                                startActivity(intent);
                            } else {
                                new Handler(Record1Activity.this.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        ToastUtils.showShortToast("提交失败" + (o != null ? o.getMsg() : ""));
                                    }
                                });

                            }
                        }

                        @Override
                        public void onError(Response response, int code, final Exception e) {
                            new Handler(Record1Activity.this.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    ToastUtils.showShortToast("提交失败" + e.toString());
                                }
                            });

                        }
                    });
                }
            }).start();
    }
}
