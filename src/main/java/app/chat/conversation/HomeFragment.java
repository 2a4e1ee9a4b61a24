package app.chat.conversation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ReportApi;
import app.chat.ui.MyPhotosAdapter;
import app.chat.ui.RecPhotosAdapter;
import app.network.ApiClientHolder;
import app.network.AppExecutors;
import app.util.ImageConfig;
import app.util.UserTokenCallback;

import com.landetec.letter.R;
import com.landetec.letter.controller.activity.PhotoDetailPageActivity;
import com.landetec.letter.entity.HomePhotosCallBack;
import com.landetec.letter.entity.HomePhotosCallBackData;
import com.landetec.letter.model.bean.UserToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import f.g0;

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

public class HomeFragment extends b.m.d.q {


    public RecyclerView recyclerView;
    public ImageButton addButton;
    public int photoCount;
    public String userId;
    public String sxToken;
    public List<HomePhotosCallBackData> photoDatas=new ArrayList<>();

    public SmartRefreshLayout refreshLayout;
    public boolean loaded = false;
    public RecPhotosAdapter adapter;
    private static Call<g0> requestData() {
        RetrofitUrlManager.getInstance().setGlobalDomain("http://203.0.113.10:9001/");
        ReportApi reportApi =ApiClientHolder.getInstance().create(ReportApi.class);

        Call<g0> call=reportApi.getHomePhotos();

        return call;
    }

    public static void loadPhotos(HomeFragment fragment) {
        Call<g0> call= requestData();
        final List<HomePhotosCallBackData> photoData=new ArrayList<>();
        call.enqueue(new PhotoListCallback(fragment,photoData));
    }

    public HomeFragment() {
    }

    @Override
    public void J(Bundle savedInstanceState) {
        super.J(savedInstanceState);
        Bundle args = i;
        if (args != null) {
            args.getString("param1");
            i.getString("param2");
        }
    }

    @Override
    public void V() {
        super.V();
        if (adapter != null) {
            c.b.a.b_2.f(adapter.fragment).o();
        }
    }

    @Override
    public void Z() {
        super.Z();
        if (adapter != null) {
            c.b.a.b_2.f(adapter.fragment).p();
        }
        if (!loaded) {
            loaded=true;
        }
    }

    @Override
    public void d0(View view, Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        recyclerView=view.findViewById(R.id.rcv_home);
        addButton=view.findViewById(R.id.ib_home_add);
        ReportApi reportApi =ApiClientHolder.getInstance().create(ReportApi.class);

        recyclerView.setLayoutManager(new GridLayoutManager(this.g(),2));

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

        refreshLayout.x(new c.f.a.b.c.a_2(g()));
        refreshLayout.w(new c.f.a.b.b.a_2(g()));
        refreshLayout.d0=new HomeRefreshListener(this);
        refreshLayout.e0=new HomeLoadMoreListener(this);
        refreshLayout.E=refreshLayout.E || !refreshLayout.a0;

    }

    public final void setupAdapter(final List<HomePhotosCallBackData> photos) {

        adapter=new RecPhotosAdapter(this.g(),photos,this);
        this.recyclerView.setAdapter(adapter);
        adapter.listener=new MyPhotosAdapter.MyPhotosListener() {
            @Override
            public void onItemClick(View view, int position) {
                HomePhotosCallBackData photodata = photos.get(position);
                Intent intent = new Intent(HomeFragment.this.g(), PhotoDetailPageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("photoID", photodata.getPhotoid());
                bundle.putSerializable("friendID", photodata.getUserid());
                bundle.putSerializable("pictureUrl", photodata.getPictureurl());
                bundle.putSerializable("content", photodata.getContent());
                intent.putExtras(bundle);
                HomeFragment.this.u0(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                //长按点击事件
            }
        };
        AppExecutors.instance.userRepository.getUserTokenByUserID("shuaxin", new UserTokenCallback() {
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
                if(photoCount==500){
                    Toast.makeText(g(), "相册照片数量最多为500张", Toast.LENGTH_SHORT).show();
                }else{
                    final String uid=userId;
                    final String token=sxToken;
                    c.e.a.a.c1.p selector = new c.e.a.a.c1.p(HomeFragment.this);
                    c.e.a.a.c1.o options = new c.e.a.a.c1.o(selector, 1);
                    options.b(ImageConfig.getImageEngine());
                    options.c(9);
                    options.a.z = 10L * 1024 * 1024;                                 //10 MB
                    options.a(new PhotoPickCallback(HomeFragment.this,uid, token));
                }
            }
        });

    }


    @Override
    public View M(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void a0(Bundle outState) {
        if(photoDatas!=null){
            outState.putSerializable("photoDatas",(Serializable)photoDatas);
        }
    }

    public final void fetchPhotos() {

        final ProgressDialog dialog = ProgressDialog.show(g(), "获取数据", "正在加载...", true);
        ReportApi reportApi =ApiClientHolder.getInstance().create(ReportApi.class);

        Call<g0> call=reportApi.getHomePhotos();
        final List<HomePhotosCallBackData> photoData=new ArrayList<>();
        call.enqueue(new Callback<g0>() {
            @Override
            public void onResponse(Call<g0> call, Response<g0> response) {
                dialog.dismiss();
                if(response.isSuccessful() && response.body()!=null) {
                    try {
                        final String data = response.body().string();
                        // 先new一个GsonBuilder
                        c.d.c.k_2 gson = new c.d.c.k_2();

                        // 注册类型转换器
                        gson.b(Date.class, new c.d.c.o<Date>() {
                            @Override
                            public Date a(c.d.c.p json, Type typeOfT, c.d.c.n context) {

                                long timestamp = json.c().e();
                                return new Date(timestamp);
                            }
                        });

                        // 生成gson对象
                        c.d.c.j json = gson.a();
                        // gson转换
                        HomePhotosCallBack photos = json.c(data, HomePhotosCallBack.class);
                        List<HomePhotosCallBackData> datas = photos.getData();
                        for (HomePhotosCallBackData d : datas) {
                            photoData.add(d);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                photoDatas.addAll(photoData);
                setupAdapter(photoDatas);

            }

            @Override
            public void onFailure(Call<g0> call, Throwable t) {
                dialog.dismiss();
            }
        });

        loaded=true;
    }


}
