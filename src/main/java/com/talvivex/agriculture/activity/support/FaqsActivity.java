/*
 * Lists FAQs and searches them, with loadFaqs as the only path to the server. It runs on create,
 * on the search button and on the retry icon. The keyword decides which URL is called, but it is
 * always sent, even when empty. Each reply is parsed into Faq items with fixed colours and
 * interpolator, then shown through a new RecyclerViewRecyclerAdapter. iv_retry, connectionAttempt,
 * the dialog helpers and connectionError come from BaseActivity.
 */
package com.talvivex.agriculture.activity.support;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.github.aakira.expandablelayout.Utils;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.adapter.RecyclerViewRecyclerAdapter;
import com.talvivex.agriculture.model.Faq;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Frequently asked questions from faqs_url, each answer opened from its row; the search box asks
 * search_faqs_url for the questions that contain the words typed.
 */
public class FaqsActivity extends BaseActivity {

    RecyclerView rv_faqs;
    EditText et_search;
    TextView tv_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqs);
        rv_faqs = findViewById(R.id.rv_faqs);
        et_search = findViewById(R.id.et_search);
        tv_no_data = findViewById(R.id.tv_no_data);
        rv_faqs.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn_search).setOnClickListener(v -> loadFaqs());
        // Calls BaseActivity's connectionAttempt before the same load the screen did on create.
        iv_retry.setOnClickListener(v -> {
            connectionAttempt();
            loadFaqs();
        });
        loadFaqs();
    }

    /** All FAQs when the search box is empty, else the matching ones. */
    private void loadFaqs() {
        String keyword = et_search.getText().toString().trim();
        Map<String, String> params = Util.getParams();
        params.put("keyword", keyword);
        showProcessDialog();
        // The trimmed keyword chooses the endpoint. For example, "" goes to faqs_url, while "seed"
        // goes to search_faqs_url with keyword=seed.
        AppController.getInstance().requestData(Request.Method.POST, keyword.isEmpty() ? Constant.faqs_url : Constant.search_faqs_url, response -> {
            // The dialog is hidden first so it closes whether parsing succeeds or fails.
            hideDialog();
            List<Faq> faqs = new ArrayList<>();
            try {
                // The reply must be an object with a "faqs" array. One item missing any key aborts
                // the whole list through connectionError, and the rows already on screen stay.
                JSONArray array = new JSONObject(response).getJSONArray("faqs");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject faq = array.getJSONObject(i);
                    faqs.add(new Faq(faq.getInt(Constant.faq_id), faq.getString(Constant.faq_type),
                            faq.getString(Constant.faq_question), faq.getString(Constant.faq_answer),
                            R.color.colorPrimary, R.color.colorPrimaryDark,
                            Utils.createInterpolator(Utils.FAST_OUT_SLOW_IN_INTERPOLATOR)));
                }
            } catch (JSONException e) {
                connectionError();
                return;
            }
            // An empty result shows tv_no_data, and the empty adapter still replaces the old rows.
            tv_no_data.setVisibility(faqs.isEmpty() ? View.VISIBLE : View.GONE);
            rv_faqs.setAdapter(new RecyclerViewRecyclerAdapter(faqs));
        }, error -> {
            // Network failures follow the same path as a malformed reply.
            hideDialog();
            connectionError();
        }, params);
    }
}
