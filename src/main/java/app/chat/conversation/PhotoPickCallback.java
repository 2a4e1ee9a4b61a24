package app.chat.conversation;

import android.content.Intent;
import android.os.Bundle;

import c.e.a.a.h1.a_2;

import com.landetec.letter.controller.activity.PhotoUploadActivity;

import java.util.ArrayList;

public class PhotoPickCallback implements c.e.a.a.j1.x<a_2> {
    public final HomeFragment fragment;
    public final String userId;
    public final String token;


    public PhotoPickCallback(HomeFragment fragment,String uid,String token){
        this.fragment=fragment;
        this.userId=uid;
        this.token=token;
    }

    @Override
    public void a() {
    }

    @Override
    public void b(ArrayList<a_2> items) {
        ArrayList<String> imagePaths=new ArrayList<>();
        for (a_2 item:items){
            imagePaths.add(item.e);
        }
        Intent intent=new Intent(fragment.g(), PhotoUploadActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("userID",userId);
        bundle.putSerializable("token",token);
        bundle.putStringArrayList("imagePaths",new ArrayList<String>(imagePaths));
        intent.putExtras(bundle);
        fragment.u0(intent);
    }
}
