/*
 * Shows a list of users, one row each with a round-cornerless avatar and the nickname.
 * onCreateViewHolder inflates item_black into a BlackViewHolder, and onBindViewHolder fills it
 * from the UserInfo at that position. The avatar URL is read out of a JSON string and loaded with
 * Glide. Tapping a row hands the user to FriendClickListener, which opens that user's details
 * screen.
 */
package app.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.landetec.letter.R;

import io.openim.android.sdk.models.UserInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BlackListAdapter extends RecyclerView.Adapter{
    /**
     * Read live on every bind and count, so a change to this list shows only after the matching
     * RecyclerView notify call; it must not be null, since getItemCount() reads its size directly.
     */
    public List<UserInfo> users;
    public Context context;

    public BlackListAdapter(List<UserInfo> users, Context context) {
        this.users = users;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //将布局转换成View
        View v = LayoutInflater.from(context).inflate(R.layout.item_black, parent, false);
        // Every row gets this one holder type, so the cast in onBindViewHolder always holds.
        return new BlackListAdapter.BlackViewHolder(v);
    }

    public class BlackViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout itemLayout;
        public ImageView faceView;
        public TextView nicknameView;

        public BlackViewHolder(View itemView) {
            super(itemView);
            itemLayout=itemView.findViewById(R.id.ll_item_black);
            faceView=itemView.findViewById(R.id.iv_item_black_faceUrl);
            nicknameView=itemView.findViewById(R.id.tv_item_black_nickname);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BlackViewHolder blackViewHolder=(BlackViewHolder)holder;
        UserInfo user=users.get(position);
        //头像
        // getFaceURL() must hold a JSON object with a "url" key, the key the chat avatar tasks
        // read too. If parsing fails, the error is only logged and the image view keeps
        // whatever it last showed.
        try {
            JSONObject jsonObject=new JSONObject(user.getFaceURL());
            String url=jsonObject.getString("url");
            Glide.with(context).load(url).into(blackViewHolder.faceView);//将url显示为图片的形式
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //设置昵称
        blackViewHolder.nicknameView.setText(user.getNickname());
        //设置监听
        blackViewHolder.itemLayout.setOnClickListener(new FriendClickListener(this,user));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }


}
