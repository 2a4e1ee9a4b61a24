/*
 * Shows the blacklist screen and looks up its RecyclerView. It then hands itself to a
 * BlacklistLoader, which runs on the shared executor instead of the main thread. The adapter field
 * is not assigned here.
 */
package com.landetec.letter.controller.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.BlackListAdapter;
import app.letter.handlers.BlacklistLoader;

import androidx.appcompat.app.AppCompatActivity;

import app.im.letter.manager.AppExecutors;

import com.landetec.letter.R;

public class BlackListActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public BlackListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        recyclerView = findViewById(R.id.rv_blacklist);
        AppExecutors.instance.executor.execute(new BlacklistLoader(this));
    }
}
