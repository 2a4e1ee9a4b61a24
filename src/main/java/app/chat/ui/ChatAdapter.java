/*
 * Binds chat messages to rows that each carry a left layout for other people's messages (infoCode
 * 0) and a right layout for one's own (infoCode 1); the one in use is shown and the other hidden.
 * Within a side, contentType picks text (101), picture (102), voice (103) or video (104). Avatars
 * load off the main thread through LeftAvatarLoadTask and RightAvatarLoadTask, which look the
 * sender up with the OpenIM SDK and draw into the holder. Received pictures are cached by UUID
 * under the app's external Pictures directory, downloaded once with HttpDownloader and then drawn
 * by loadPicture. Voice taps go through playerCallback, which the host sets.
 */
package app.chat.ui;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ReportApi;

import app.im.letter.manager.AppExecutors;
import app.network.ApiClientHolder;

import app.util.HttpDownloader;
import app.util.UiUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.landetec.letter.R;
import com.landetec.letter.model.bean.ChatMsg;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {
    public List<ChatMsg> messages;
    public Context context;
    /**
     * Implemented by the host screen; it gets the tapped voice view and the row's adapter
     * position, and any IOException it throws is caught and printed by the voice listeners.
     */
    public interface PlayerCallback {
        void onVoiceItemClick(TextView view, int position) throws IOException;
    }
    /**
     * Called by the voice listeners and required by RightLongClickListener. Assign it before the
     * user interacts with the rows.
     */
    public ChatAdapter.PlayerCallback playerCallback;


    public ChatAdapter(Context context, List<ChatMsg> messages) {
        //获取报告接口
        ReportApi reportApi = ApiClientHolder.getInstance().create(
                ReportApi.class);

        this.context=context;
        this.messages = messages;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //将布局转换成View
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_chatmsg, parent, false);
        // Only one row type exists, so every message gets a ChatViewHolder with both sides
        // inflated.
        return new ChatAdapter.ChatViewHolder(itemView);

    }

    /**
     * An inner (non-static) class, because its constructor reads the adapter's context for
     * colours.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout leftLayout;
        public LinearLayout rightLayout;


        public ImageView leftAvatar; // 左方：好友头像
        public ImageView rightAvatar; // 右方：自己头像

        public ImageView leftPicture;//左边图片
        public ImageView rightPicture; //右边图片

        public TextView leftContent;//左边文字
        public TextView rightContent;//右边文字

        public VideoView leftVideo;//左边视频
        public VideoView rightVideo;//右边视频

        public TextView leftVoice;//左边语音
        public TextView rightVoice;//右边语音

        public TextView leftVoiceTime;//左边时长
        public TextView rightVoiceTime;//右边时长

        public ChatViewHolder(View itemView){
            super(itemView);
            leftLayout=itemView.findViewById(R.id.ll_chat_left);
            rightLayout=itemView.findViewById(R.id.ll_chat_right);
            leftAvatar=itemView.findViewById(R.id.iv_chat_left_faceUrl);
            rightAvatar=itemView.findViewById(R.id.iv_chat_right_faceUrl);
            leftPicture=itemView.findViewById(R.id.iv_chat_left_pictureUrl);
            rightPicture=itemView.findViewById(R.id.iv_chat_right_pictureUrl);
            leftContent=itemView.findViewById(R.id.tv_chat_left_content);
            rightContent=itemView.findViewById(R.id.tv_chat_right_content);
            leftVideo=itemView.findViewById(R.id.vv_chat_left_video);
            rightVideo=itemView.findViewById(R.id.vv_chat_right_video);
            leftVoice=itemView.findViewById(R.id.tv_chat_left_voice);
            rightVoice=itemView.findViewById(R.id.tv_chat_right_voice);
            leftVoiceTime=itemView.findViewById(R.id.tv_chat_left_voicetime);
            rightVoiceTime=itemView.findViewById(R.id.tv_chat_right_voicetime);

            //设置背景框
            int white = context.getResources().getColor(R.color.white);
            //float分别表示左上中右下圆角
            float radius=20;
            // The eight values are an x and y radius for each of the four corners, all 20 px; the
            // null arguments give a solid rectangle with no inner cut-out.
            ShapeDrawable leftBackground = new ShapeDrawable(new RoundRectShape(new float[]{radius,radius,radius,radius, radius,radius,radius,radius}, null, null));
            leftBackground.getPaint().setColor(white);//设置颜色

            int teal = context.getResources().getColor(R.color.teal_200);
            ShapeDrawable rightBackground = new ShapeDrawable(new RoundRectShape(new float[]{radius,radius,radius,radius, radius,radius,radius,radius}, null, null));
            rightBackground.getPaint().setColor(teal);

            // One drawable instance is shared by the three right-hand views and another by the
            // three left-hand ones.
            rightPicture.setBackground(rightBackground);
            rightContent.setBackground(rightBackground);
            rightVoice.setBackground(rightBackground);

            leftPicture.setBackground(leftBackground);
            leftContent.setBackground(leftBackground);
            leftVoice.setBackground(leftBackground);

        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatViewHolder chatViewHolder=(ChatViewHolder)holder;
        ChatMsg message=messages.get(position);

        // A one-element list holding the sender's ID, made fresh on each bind and handed to the
        // avatar task as the user to look up.
        List userIds = new ArrayList();
        userIds.add(message.getSendID());


        // Only infoCode 0 and 1 are drawn; any other value leaves the row as it was.
        if (message.getInfoCode() == 0) {//别人
            // Messages whose msgFrom is not 100 return before any view is changed.
            if (message.getMsgFrom() != 100) {
                return;
            }


            chatViewHolder.leftLayout.setVisibility(View.VISIBLE);
            chatViewHolder.rightLayout.setVisibility(View.GONE);
            //加载头像
            chatViewHolder.leftAvatar.setVisibility(View.VISIBLE);
            // A recycled row may have shown another type: its content views start hidden and the
            // branch for this message's type shows its own.
            chatViewHolder.leftContent.setVisibility(View.GONE);
            chatViewHolder.leftPicture.setVisibility(View.GONE);
            chatViewHolder.leftVoice.setVisibility(View.GONE);
            chatViewHolder.leftVoiceTime.setVisibility(View.GONE);
            chatViewHolder.leftVideo.setVisibility(View.GONE);

            //给executor的线程池给予一个类（Runnable）来加载头像
            AppExecutors.instance.executor.execute(new LeftAvatarLoadTask(this,chatViewHolder,userIds));

            // Rebound each time so the tap opens this message's sender.
            chatViewHolder.leftAvatar.setOnClickListener(new ChatFriendClickListener(this,message));

            //接收到的文字消息
            if (message.getContentType() == 101){
                chatViewHolder.leftContent.setVisibility(View.VISIBLE);
                chatViewHolder.leftVoice.setVisibility(View.GONE);
                chatViewHolder.leftPicture.setVisibility(View.GONE);
                chatViewHolder.leftContent.setText(message.getContent());
            }
            //接收到的图片消息
            else if (message.getContentType() == 102) {
                chatViewHolder.leftContent.setVisibility(View.GONE);
                chatViewHolder.leftVoice.setVisibility(View.GONE);
                chatViewHolder.leftPicture.setVisibility(View.VISIBLE);
                //显示图片
                String url=message.getPictureUrl();
                System.out.println(url+"图片地址");
                String picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
                // The cache file is named by the picture's UUID, so UUID "a1" maps to
                // ".../Pictures/a1" and the same picture is found again on later binds.
                String path = picturesDir + File.separator + message.getPictureUUID();//根据uuid查看是否之前有没有存本地
                File pictureFile = new File(path);
                // The UUID is joined into the path, so one that resolves outside the Pictures
                // directory (such as "../x") ends the bind here.
                if (!isUnder(picturesDir, pictureFile)) {
                    return;
                }
                //如果不存在 去下图再存
                if(!pictureFile.exists()){
                    //创建文件夹
                    pictureFile.getParentFile().mkdirs();
                    // The path is fixed before downloading, so the load after it and later binds
                    // use the same file. Later binds skip the download once the file exists.
                    HttpDownloader downloader = new HttpDownloader(message.getPictureUrl(), path) {
                        @Override
                        public void run() {
                            super.run();
                            //下载完成后加载，行仍显示这条消息时使用Glide
                            UiUtils.runOnMainThread(0L, () -> {
                                // By the time the download ends the row may show another message.
                                // If message 5's row has been rebound to position 9, then 9 is not
                                // 5 and nothing is drawn.
                                if (chatViewHolder.getAdapterPosition() == messages.indexOf(message)) {
                                    loadPicture(path, chatViewHolder);
                                }
                            });
                        }
                    };
                    // The overridden run() first lets the base class do its work, then posts the
                    // picture load to the main thread.
                    downloader.start();
                }else{
                    // Uses the same Glide settings as loadPicture, so cached and freshly
                    // downloaded pictures look alike.
                    Glide.with(context)
                            .load(path)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)//磁盘缓存
                            .transform(new RoundedCorners(18))
                            .into(chatViewHolder.leftPicture);
                }
                //设置监听
                chatViewHolder.leftPicture.setOnClickListener(new PictureClickListener(this, path));
            }
            //语音消息
            else if (message.getContentType() == 103) {
                chatViewHolder.leftContent.setVisibility(View.GONE);
                chatViewHolder.leftPicture.setVisibility(View.GONE);
                chatViewHolder.leftVoice.setVisibility(View.VISIBLE);
                //语音时长
                int seconds=(int)(message.getDuration()/1000);
                chatViewHolder.leftVoiceTime.setVisibility(View.VISIBLE);//时长
                chatViewHolder.leftVoiceTime.setText(seconds+"”");//设置时长 并将毫秒转为秒
                // Playback is left to playerCallback through the listener.
                chatViewHolder.leftVoice.setOnClickListener(new LeftVoiceClickListener(this,chatViewHolder));
            }
            //接收到的视频消息
            else if (message.getContentType() == 104) {
                chatViewHolder.leftVideo.setVisibility(View.VISIBLE);
                // Played from the server's copy, as the sent video on the right is.
                chatViewHolder.leftVideo.setVideoURI(Uri.parse(message.getVideoUrl()));
                // The video starts playing as soon as the row is bound.
                chatViewHolder.leftVideo.start();
            }

        }else if (message.getInfoCode() == 1) {//自己
            if (message.getMsgFrom() != 100) {
                return;
            }
            chatViewHolder.leftLayout.setVisibility(View.GONE);
            chatViewHolder.rightLayout.setVisibility(View.VISIBLE);
            //加载头像
            chatViewHolder.rightAvatar.setVisibility(View.VISIBLE);
            // As on the left, a recycled row's content views start hidden.
            chatViewHolder.rightContent.setVisibility(View.GONE);
            chatViewHolder.rightPicture.setVisibility(View.GONE);
            chatViewHolder.rightVoice.setVisibility(View.GONE);
            chatViewHolder.rightVoiceTime.setVisibility(View.GONE);
            chatViewHolder.rightVideo.setVisibility(View.GONE);

            // Same lookup as on the left, with the result drawn into the right-hand avatar.
            AppExecutors.instance.executor.execute(new RightAvatarLoadTask(this,chatViewHolder,userIds));

            // The long press is set on the whole right layout, not on a single content view.
            chatViewHolder.rightLayout.setOnLongClickListener(new RightLongClickListener(this,chatViewHolder));

            //发送的文字消息
            if (message.getContentType() == 101){
                chatViewHolder.rightContent.setVisibility(View.VISIBLE);
                chatViewHolder.rightVoice.setVisibility(View.GONE);
                chatViewHolder.rightPicture.setVisibility(View.GONE);

                chatViewHolder.rightContent.setText(message.getContent());
            }
            //发送的图片消息
            else if (message.getContentType() == 102){
                chatViewHolder.rightContent.setVisibility(View.GONE);
                chatViewHolder.rightVoice.setVisibility(View.GONE);
                chatViewHolder.rightPicture.setVisibility(View.VISIBLE);

                //将图片地址显示为图片形式
                Glide.with(context)
                        .load(message.getPicturePath())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new RoundedCorners(18))
                        .into(chatViewHolder.rightPicture);

                //设置监听
                chatViewHolder.rightPicture.setOnClickListener(new RightPictureClickListener(this,message));

            }
            //发送的语音消息
            else if (message.getContentType() == 103){
                chatViewHolder.rightContent.setVisibility(View.GONE);
                chatViewHolder.rightPicture.setVisibility(View.GONE);
                chatViewHolder.rightVoice.setVisibility(View.VISIBLE);
                //语音时长
                int seconds=(int)(message.getDuration()/1000);
                chatViewHolder.rightVoiceTime.setVisibility(View.VISIBLE);//时长
                chatViewHolder.rightVoiceTime.setText(seconds+"”");//设置时长 并将毫秒转为秒
                // Like the left side, playback is handed to playerCallback.
                chatViewHolder.rightVoice.setOnClickListener(new RightVoiceClickListener(this,chatViewHolder));
            }
            //发送的视频消息
            else if (message.getContentType() == 104){
                chatViewHolder.rightVideo.setVisibility(View.VISIBLE);
                Uri videoURI = Uri.parse(message.getVideoUrl());
                chatViewHolder.rightVideo.setVideoURI(videoURI);
                chatViewHolder.rightVideo.start();
            }

        }




    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        if (messages != null) {
            return messages.size();
        } else {
            return 0;
        }
    }


    //发送消息后直接加到adapter到末尾显示 不用刷新数据
    public void addMessage(ChatMsg message){
        // A null message is ignored. The list itself must not be null here, because add is called
        // on it.
        if(message!=null){
            messages.add(message);
            int index = messages.size();
            // The new message sits at the last index: with 3 messages, adding one gives size 4 and
            // an insert at index 3.
            notifyItemInserted(index - 1);


        }
    }


    /**
     * Compares canonical paths, so "." and ".." parts are resolved before the prefix check; any
     * IOException from resolving counts as outside.
     */
    private static boolean isUnder(String base, File file) {
        try {
            return file.getCanonicalPath().startsWith(new File(base).getCanonicalPath());
        } catch (IOException e) {
            return false;
        }
    }


    //根据路径加载图片
    public void loadPicture(String path ,ChatViewHolder chatViewHolder) {
        // Called from the download callback on the main thread, and always draws into leftPicture,
        // since only received pictures are downloaded.
        Glide.with(context)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundedCorners(18))
                .into(chatViewHolder.leftPicture);
    }


}
