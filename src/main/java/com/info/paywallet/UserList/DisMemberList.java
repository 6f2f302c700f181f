/*
 * Builds a list screen in code with an empty adapter. On every resume, the first one included, it
 * asks the server's "members" path and swaps the parsed list into that same adapter.
 */
package com.info.paywallet.UserList;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.paywallet.CustomLoader.CustomLoader;
import com.info.paywallet.Dashboard.ui.UserListAdapter;
import com.info.paywallet.Util.UtilMethods;
import com.info.paywallet.Util.dto.UserListRetailer;

import java.util.ArrayList;

/**
 * The logged-in user's members, fetched again each time the screen comes back.
 */
public class DisMemberList extends AppCompatActivity {
    UserListAdapter adapter;
    CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Member List");
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starting with an empty list lets the screen draw before any answer arrives.
        adapter = new UserListAdapter(new ArrayList<UserListRetailer>(), this);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loader.show();
        // The TypeToken subclass keeps the generic type ArrayList<UserListRetailer>, which erasure
        // would strip from a plain class literal.
        UtilMethods.INSTANCE.call(this, "members", loader, answer -> adapter.updateList(
                new Gson().fromJson(answer.get("list"), new TypeToken<ArrayList<UserListRetailer>>() { }.getType())));
    }
}
