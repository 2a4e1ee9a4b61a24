/*
 * Fills each chat row with one conversation: an unread badge on the content area, a preview of the
 * latest message decoded from its stored JSON, a round avatar from the URL inside the face URL
 * JSON, and the display name. Rows are inflated once per view holder and refilled on every bind,
 * so a bind must set or clear everything a recycled row may still show. Taps on a row go to a
 * ConversationClickListener built with this adapter and the holder.
 */
package app.chat.ui;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ReportApi;
import app.network.ApiClientHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.gson.Gson;

import com.landetec.letter.R;
import com.landetec.letter.model.bean.ConversationInfo;

import io.openim.android.sdk.models.Message;

import java.util.Arrays;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

/**
 * Keeps the caller's list by reference, so changes to it appear only after the caller notifies the
 * adapter.
 */
public class ConversationAdapter extends RecyclerView.Adapter {
    public List<ConversationInfo> conversations;
    public Context context;
    public ConversationListener listener;
    /**
     * The context inflates rows, creates badges and scopes Glide loads.
     */
    public ConversationAdapter(List<ConversationInfo> conversations, Context context, String currentID) {
        this.conversations = conversations;
        this.context = context;
    }

    public interface ConversationListener{}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_chat, parent, false);
        return new ConversationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConversationViewHolder conversationViewHolder = (ConversationViewHolder) holder;

        QBadgeView badge = new QBadgeView(context);
        ConversationInfo currentData = conversations.get(position);

        Gson gson = new Gson();
        // The latest message is stored as a JSON string and parsed again on every bind. A null
        // result leaves the preview empty.
        Message latestMsg = gson.fromJson(currentData.getLatestMsg(), Message.class);

//        未读数角标
        badge.bindTarget(conversationViewHolder.contentLayout);
        // With exact mode off, counts above 99 show as a capped "99+" form, and a count of 0 shows
        // no badge.
        badge.setBadgeNumber(currentData.getUnreadCount());
        badge.setExactMode(false);

        // 101 shows the message text itself. 102, 103 and 104 show fixed bracketed labels. Any
        // other type shows no preview, not the one the recycled row last had.
        conversationViewHolder.contentText.setText("");
        if (latestMsg != null) {
            if (latestMsg.getContentType() == 101) {
                // A type 101 message must carry a text element, or this line throws.
                conversationViewHolder.contentText.setText(latestMsg.getTextElem().getContent());
            } else if (latestMsg.getContentType() == 102) {
                conversationViewHolder.contentText.setText("[图片]");
            } else if (latestMsg.getContentType() == 103) {
                conversationViewHolder.contentText.setText("[语音]");
            } else if (latestMsg.getContentType() == 104) {
                conversationViewHolder.contentText.setText("[视频]");
            }
        }

//        加载头像
        RetrofitUrlManager.getInstance().setGlobalDomain("http://" + ApiClientHolder.HOST + ":9001/");
        ReportApi reportApi = ApiClientHolder.getInstance().create(ReportApi.class);

//                获取头像地址
        JSONObject jo = null;
        try {
            // The face URL field holds a JSON object, not a plain address, and its "url" member is
            // what gets loaded. If the field is not JSON or has no "url", the JSONException skips
            // the avatar load and the row's previous image is cleared.
            jo = new JSONObject(currentData.getFaceURL());
            String url = jo.getString("url");
            // Full disk caching plus a circle crop. A new into() on the same view replaces any
            // load still pending from the row's previous bind.
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CircleCrop()).into(conversationViewHolder.faceImage);
        } catch (JSONException e) {
            e.printStackTrace();
            Glide.with(context).clear(conversationViewHolder.faceImage);
        }

        //        设置用户名称
        conversationViewHolder.nameText.setText(currentData.getShowName());


//          跳转动作
        if (conversations.size() > 0) {
            // Installed on every bind, replacing the listener left from the row's previous use.
            conversationViewHolder.itemLayout.setOnClickListener(new ConversationClickListener(this, conversationViewHolder));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        if (conversations == null) {
            return  0;
        }
        return  conversations.size();
    }

    /**
     * An inner class because it reads the adapter's context. Its views are looked up once, when
     * the row is inflated.
     */
    public class ConversationViewHolder extends RecyclerView.ViewHolder {
        public ImageView faceImage;
        public TextView nameText;
        public TextView contentText;
        public LinearLayout itemLayout;
        public LinearLayout contentLayout;


        public ConversationViewHolder(View itemView) {
            super(itemView);
            faceImage = itemView.findViewById(R.id.iv_chat_faceURL);
            nameText = itemView.findViewById(R.id.tv_chat_showname);
            contentText = itemView.findViewById(R.id.tv_chat_latestMsg);
            TextView sendTimeText = itemView.findViewById(R.id.tv_chat_latestMsgSendTime);
            itemLayout = itemView.findViewById(R.id.ll_chat);
            contentLayout = itemView.findViewById(R.id.ll_conv_content);

//            表头设置圆角
            int color = context.getResources().getColor(R.color.lightgrey);
            // RoundRectShape takes eight radii, an x and y pair per corner clockwise from top
            // left, so filling all of them with 28 rounds every corner alike.
            float[] outerRadii = new float[8];
            Arrays.fill(outerRadii, 28);
            RoundRectShape rr = new RoundRectShape(outerRadii, null, null);

            ShapeDrawable shapeDrawableHeader = new ShapeDrawable(rr);
            shapeDrawableHeader.getPaint().setColor(color);

        }
    }
}
