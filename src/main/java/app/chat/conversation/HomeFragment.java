/*
 * Shows a two-column grid of home photos fetched from port 9001, with pull-to-refresh, load-more
 * and an add button that opens an image picker. onViewCreated either restores the list from saved
 * state or calls fetchPhotos, which parses the JSON reply and builds the adapter through
 * setupAdapter. setupAdapter also wires item clicks to the detail page and loads the stored token,
 * so the picker callback can pass uid and token on to the upload screen. The refresh and load-more
 * listeners call the static loadPhotos, whose PhotoListCallback appends to the existing adapter
 * instead of building a new one.
 */
package app.chat.conversation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ReportApi;
import app.chat.ui.MyPhotosAdapter;
import app.chat.ui.RecPhotosAdapter;
import app.network.ApiClientHolder;
import app.im.letter.manager.AppExecutors;
import app.util.ImageConfig;
import app.util.UserTokenCallback;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.landetec.letter.R;
import com.landetec.letter.controller.activity.MainActivity;
import com.landetec.letter.controller.activity.PhotoDetailPageActivity;
import com.landetec.letter.entity.HomePhotosCallBack;
import com.landetec.letter.entity.HomePhotosCallBackData;
import com.landetec.letter.model.bean.UserToken;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {


    public RecyclerView recyclerView;
    public ImageButton addButton;
    /**
     * Copied from MainActivity on each add click; it bounds how many more images may be picked.
     */
    public int photoCount;
    /**
     * userId and sxToken are filled asynchronously by the token lookup in setupAdapter and stay
     * null until it answers.
     */
    public String userId;
    public String sxToken;
    /**
     * Backing list for the grid: fetchPhotos appends to it and hands it to setupAdapter, and
     * onSaveInstanceState stores it.
     */
    public List<HomePhotosCallBackData> photoDatas=new ArrayList<>();

    public SmartRefreshLayout refreshLayout;
    /**
     * Set to true by fetchPhotos and by the first onResume.
     */
    public boolean loaded = false;
    /**
     * Created by setupAdapter and null until the first fetch reply, which is why onPause and
     * onResume check it first.
     */
    public RecPhotosAdapter adapter;
    /**
     * Points the global Retrofit domain at port 9001 and returns an unsent home-photo request; the
     * domain has to be set before create().
     */
    private static Call<ResponseBody> requestData() {
        RetrofitUrlManager.getInstance().setGlobalDomain("http://" + ApiClientHolder.HOST + ":9001/");
        ReportApi reportApi =ApiClientHolder.getInstance().create(ReportApi.class);

        return reportApi.getHomePhotos();
    }

    /**
     * Sends the request and lets PhotoListCallback append the results to fragment.adapter, so it
     * relies on setupAdapter having already run.
     */
    public static void loadPhotos(HomeFragment fragment) {
        Call<ResponseBody> call= requestData();
        // A fresh list for each call collects only this reply's items before they are added to the
        // adapter.
        final List<HomePhotosCallBackData> photoData=new ArrayList<>();
        call.enqueue(new PhotoListCallback(fragment,photoData));
    }

    public HomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            args.getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            // Pauses Glide loads tied to the adapter's fragment while the screen is not in front;
            // onResume restarts them.
            Glide.with(adapter.fragment).pauseRequests();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            Glide.with(adapter.fragment).resumeRequests();
        }
        if (!loaded) {
            loaded=true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        recyclerView=view.findViewById(R.id.rcv_home);
        addButton=view.findViewById(R.id.ib_home_add);

        recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(),2));

        // Restores the list saved in onSaveInstanceState, so a recreated view with data does not
        // refetch; a missing or empty list falls back to a network fetch.
        if(savedInstanceState!=null){
            photoDatas=(List<HomePhotosCallBackData>)savedInstanceState.getSerializable("photoDatas");
            if (photoDatas != null&&!photoDatas.isEmpty()) {
                setupAdapter(photoDatas);
            }else{
                fetchPhotos();
            }
        }else{
            fetchPhotos();
        }

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Pull-to-refresh clears and reloads the list; load-more appends another copy of the
        // server list through loadPhotos.
        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new HomeLoadMoreListener(this));

    }

    /**
     * Builds a new adapter over the given list each time it runs, replacing any previous one. It
     * then attaches item clicks, the token lookup and the add-button handler.
     */
    public final void setupAdapter(final List<HomePhotosCallBackData> photos) {

        adapter=new RecPhotosAdapter(this.getActivity(),photos,this);
        this.recyclerView.setAdapter(adapter);
        adapter.listener=new MyPhotosAdapter.MyPhotosListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the list passed to this call, and the item's ids, url and text
                // go to PhotoDetailPageActivity under photoID, friendID, pictureUrl and content.
                HomePhotosCallBackData photodata = photos.get(position);
                Intent intent = new Intent(HomeFragment.this.getActivity(), PhotoDetailPageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("photoID", photodata.getPhotoid());
                bundle.putSerializable("friendID", photodata.getUserid());
                bundle.putSerializable("pictureUrl", photodata.getPictureurl());
                bundle.putSerializable("content", photodata.getContent());
                intent.putExtras(bundle);
                HomeFragment.this.startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                //长按点击事件
            }
        };
        // Looks up the stored token row for the key shuaxin; userId and sxToken are set when the
        // callback fires, not before this method returns.
        AppExecutors.instance.userTokenDBEngine.getUserTokenByUserID("shuaxin", new UserTokenCallback() {
            @Override
            public void onDataReceivedSuccess(UserToken data) {
                sxToken=data.getSxToken();
                userId=data.getUid();
            }

            @Override
            public void onDataReceivedFailed() {
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host activity has to be a MainActivity, or this cast throws
                // ClassCastException.
                photoCount=((MainActivity) getActivity()).photoCount;
                // At 500 photos or more, a toast is shown instead of opening the picker.
                if(photoCount>=500){
                    Toast.makeText(getActivity(), "相册照片数量最多为500张", Toast.LENGTH_SHORT).show();
                }else{
                    PictureSelector selector = PictureSelector.create(HomeFragment.this);
                    PictureSelectionModel options = selector.openGallery(SelectMimeType.ofImage());
                    options.setImageEngine(ImageConfig.getInstance());
                    // Allows at most 9 picks and never more than the room left under 500: with 495
                    // photos, min(9, 5) gives 5.
                    options.setMaxSelectNum(Math.min(9, 500 - photoCount));
                    // The per-file limit works out to 10 × 1024 × 1024 = 10485760 bytes.
                    options.setSelectMaxFileSize(10L * 1024 * 1024);                                 //10 MB
                    // userId and sxToken are read at click time, so they are still null if the
                    // token lookup has not answered yet.
                    options.forResult(new PhotoPickCallback(HomeFragment.this,userId, sxToken));
                }
            }
        });

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(photoDatas!=null){
            // photoDatas starts as an ArrayList, which is Serializable, so the cast holds for the
            // list built here.
            outState.putSerializable("photoDatas",(Serializable)photoDatas);
        }
    }

    /**
     * Shows a non-cancellable spinner and requests the home photos from port 9001. On a successful
     * reply it parses the body, appends every item to photoDatas and rebuilds the adapter.
     */
    public final void fetchPhotos() {

        final ProgressDialog dialog = ProgressDialog.show(getActivity(), "获取数据", "正在加载...", true);
        RetrofitUrlManager.getInstance().setGlobalDomain("http://" + ApiClientHolder.HOST + ":9001/");
        ReportApi reportApi =ApiClientHolder.getInstance().create(ReportApi.class);

        Call<ResponseBody> call=reportApi.getHomePhotos();
        final List<HomePhotosCallBackData> photoData=new ArrayList<>();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The spinner is closed first on both the reply path and the failure path.
                dialog.dismiss();
                // A non-2xx reply or a missing body skips parsing, leaving photoData empty, but
                // the adapter is still rebuilt over the current photoDatas below.
                if(response.isSuccessful() && response.body()!=null) {
                    try {
                        // string() reads the body stream once and may throw IOException, which is
                        // caught and printed.
                        final String data = response.body().string();
                        // 先new一个GsonBuilder
                        GsonBuilder gsonBuilder = new GsonBuilder();

                        // 注册类型转换器
                        gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                            @Override
                            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

                                // Dates arrive as numeric millisecond timestamps and are turned
                                // straight into Date values.
                                long timestamp = json.getAsJsonPrimitive().getAsLong();
                                return new Date(timestamp);
                            }
                        });

                        // 生成gson对象
                        Gson gson = gsonBuilder.create();
                        // gson转换
                        HomePhotosCallBack photos = gson.fromJson(data, HomePhotosCallBack.class);
                        List<HomePhotosCallBackData> datas = photos.getData();
                        for (HomePhotosCallBackData d : datas) {
                            photoData.add(d);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Appends rather than replaces, so existing items stay in place and new ones
                // follow them.
                photoDatas.addAll(photoData);
                setupAdapter(photoDatas);

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialog.dismiss();
            }
        });

        // Runs as soon as the request is queued, before any reply arrives.
        loaded=true;
    }


}
