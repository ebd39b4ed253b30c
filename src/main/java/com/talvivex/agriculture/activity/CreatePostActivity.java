/*
 * Collects a post's title, text and picked image paths, then uploads them on a background thread.
 * onActivityResult stores the paths from the picker in all_path, and submit() checks the input and
 * starts CreateNewPost. That task builds the multipart body and reads the server's JSON reply.
 * Back on the UI thread it shows the reply's message and closes the screen when the reply reports
 * success.
 */
package com.talvivex.agriculture.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.utils.Constant;

import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A new blog post by the logged-in officer: a title, a text and pictures chosen through the
 * gallery picker (the "luminous.ACTION_MULTIPLE_PICK" intent, which returns "all_path"), sent as a
 * multipart POST to add_new_post_url.
 */
public class CreatePostActivity extends BaseActivity {

    public static final String ACTION_MULTIPLE_PICK = "luminous.ACTION_MULTIPLE_PICK";
    /**
     * Request code that lets onActivityResult tell the picker's result apart from any other.
     */
    private static final int PICK_IMAGES = 200;

    EditText et_title, et_description;
    TextView tv_images_count;
    String[] all_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_post);
        et_title = findViewById(R.id.et_title);
        et_description = findViewById(R.id.et_description);
        tv_images_count = findViewById(R.id.tv_images_count);
        findViewById(R.id.btn_add_image).setOnClickListener(v -> {
            try {
                startActivityForResult(new Intent(ACTION_MULTIPLE_PICK), PICK_IMAGES);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.no_picture_picker, Toast.LENGTH_LONG).show();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGES && resultCode == RESULT_OK && data != null) {
            // Each pick replaces the earlier paths rather than adding to them. A missing extra
            // leaves all_path null, and the count shows 0.
            all_path = data.getStringArrayExtra("all_path");
            tv_images_count.setText(getString(R.string.images_selected, all_path == null ? 0 : all_path.length));
        }
    }

    private void submit() {
        final String title = et_title.getText().toString().trim();
        final String description = et_description.getText().toString().trim();
        // A post is refused only when it has neither a title nor any picture. An empty title with
        // two pictures passes, and so does a title with no pictures; the description is never
        // required.
        if (title.isEmpty() && (all_path == null || all_path.length == 0)) {
            et_title.setError(getString(R.string.field_required));
            et_title.requestFocus();
            return;
        }
        new CreateNewPost().execute(title, description);
    }

    /**
     * Uploads the post with its pictures as a multipart POST on a background thread and shows a
     * progress dialog while it runs.
     */
    private class CreateNewPost extends AsyncTask<String, Integer, Boolean> {
        String message;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProcessDialog();
        }

        @Override
        protected Boolean doInBackground(String... values) {
            try {
                // Connect, write and read each time out after 30 seconds; a timeout lands in the
                // catch below and reports a connection error.
                OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
                // Expects the title and the description, in that order.
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("user_id", String.valueOf(mUser.getUser_id()))
                        .addFormDataPart("blog_title", values[0])
                        .addFormDataPart("blog_description", values[1]);
                if (all_path != null) {
                    for (String path : all_path) {
                        File file = new File(path);
                        builder.addFormDataPart("attachment[]", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                    }
                }
                okhttp3.Response response = client.newCall(new Request.Builder().url(Constant.add_new_post_url).post(builder.build()).build()).execute();
                JSONObject reply = new JSONObject(response.body().string());
                message = reply.getString("message");
                // The server's message is kept for the toast whether the post succeeded or not.
                return reply.getBoolean("success");
            } catch (Exception e) {
                // Any failure ends here with the generic connection-error text, whether it is a
                // network error, an unreadable body or a reply without message or success.
                message = getString(R.string.connection_error);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            hideDialog();
            Toast.makeText(CreatePostActivity.this, message, Toast.LENGTH_LONG).show();
            // On success the screen closes and returns to the timeline.
            if (result) {
                finish();
            }
        }
    }
}
