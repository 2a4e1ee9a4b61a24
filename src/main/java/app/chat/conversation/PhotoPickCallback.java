/*
 * Receives the images picked in the gallery and collects their real file paths. It then opens
 * PhotoUploadActivity with the paths, uid and token under imagePaths, userID and token; cancelling
 * does nothing.
 */
package app.chat.conversation;

import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import com.landetec.letter.controller.activity.PhotoUploadActivity;

import java.util.ArrayList;

public class PhotoPickCallback implements OnResultCallbackListener<LocalMedia> {
    public final HomeFragment fragment;
    /**
     * uid and token are captured when the picker opens, so they hold whatever HomeFragment had at
     * that moment, null included.
     */
    public final String userId;
    public final String token;


    public PhotoPickCallback(HomeFragment fragment,String uid,String token){
        this.fragment=fragment;
        this.userId=uid;
        this.token=token;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onResult(ArrayList<LocalMedia> items) {
        ArrayList<String> imagePaths=new ArrayList<>();
        for (LocalMedia item:items){
            // Each picked item adds one path, in picking order, so three picks give a list of
            // three paths.
            imagePaths.add(item.getRealPath());
        }
        Intent intent=new Intent(fragment.getActivity(), PhotoUploadActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("userID",userId);
        bundle.putSerializable("token",token);
        // putStringArrayList takes an ArrayList, which is what is passed here.
        bundle.putStringArrayList("imagePaths",new ArrayList<String>(imagePaths));
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }
}
