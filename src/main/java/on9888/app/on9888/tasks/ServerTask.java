/*
 * Runs one POST to the account server off the main thread and hands the JSON answer back on the
 * main thread. Each task is built with an action and name/value pairs. It shows its progress
 * dialog before the request, dismisses it afterwards, and then calls onSuccess or onRefused
 * depending on "success". post can also be called directly and synchronously; it turns network,
 * HTTP and parse failures into a refusal object carrying a message.
 */
package on9888.app.on9888.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yorking.allianceapp.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import on9888.app.on9888.helpers.DialogHelper;
import on9888.app.on9888.helpers.PrefsHelper;

/**
 * The HTTP and JSON work that every task shares. Each request is a form POST to the account server
 * (the server_url setting) with the stored user token, and every answer is a JSON object with
 * "success" and "message". The task shows its progress dialog, if any, while it runs; a success
 * goes to onSuccess, a refusal to onRefused, which shows the server's message.
 */
public abstract class ServerTask extends AsyncTask<Void, Void, JsonObject> {
    protected final Context context;
    private final ProgressDialog progress;
    private final String action;
    /**
     * Subclasses that override params() do not use these values.
     */
    private final String[] params;

    protected ServerTask(Context context, ProgressDialog progress, String action, String... params) {
        this.context = context;
        this.progress = progress;
        this.action = action;
        this.params = params;
    }

    @Override
    protected void onPreExecute() {
        if (progress != null) {
            progress.show();
        }
    }

    @Override
    protected JsonObject doInBackground(Void... nothing) {
        // params() is called here on the worker thread as the task runs, so a subclass's setters
        // take effect as long as they are called before execute.
        return post(context, action, params());
    }

    /** The request's name/value pairs: by default those given at construction. */
    protected String[] params() {
        return params;
    }

    @Override
    protected void onPostExecute(JsonObject result) {
        if (progress != null) {
            progress.dismiss();
        }
        // A refusal that post built for an unreachable server also ends up here, so the user sees
        // "Cannot reach the server."
        if (result.get("success").getAsBoolean()) {
            onSuccess(result);
        } else {
            onRefused(result.get("message").getAsString());
        }
    }

    protected abstract void onSuccess(JsonObject result);

    protected void onRefused(String message) {
        DialogHelper.showMessage(context, message);
    }

    /** Posts the action with name/value pairs; an unreachable server gives a refusal. */
    public static JsonObject post(Context context, String action, String... params) {
        try {
            // The token always comes first, and each pair follows as name=value. Only the values
            // are URL-encoded, so names must already be safe in a form. For example, ("phone",
            // "+60 1") appends &phone=%2B60+1.
            StringBuilder body = new StringBuilder("token=")
                    .append(URLEncoder.encode(PrefsHelper.getString("userToken"), "UTF-8"));
            // params holds names and values alternately and i steps by two. An odd count fails at
            // i + 1 with an index exception, which the catch below turns into a refusal.
            for (int i = 0; i < params.length; i += 2) {
                body.append('&').append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            // The action is appended directly to the server_url string with no separator added.
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    context.getString(R.string.server_url) + action).openConnection();
            // Enabling output makes HttpURLConnection send the request with a body, as a POST.
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // getInputStream throws IOException when the server returns an HTTP error status, and
            // that also becomes the refusal below.
            Reader in = new InputStreamReader(connection.getInputStream(), "UTF-8");
            try {
                // A body that is not a JSON object throws a runtime exception, which is caught and
                // turned into a refusal as well.
                return JsonParser.parseReader(in).getAsJsonObject();
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            JsonObject refused = new JsonObject();
            refused.addProperty("success", false);
            refused.addProperty("message", "Cannot reach the server.");
            return refused;
        }
    }

    /** Sends a request whose answer is only shown; done runs on success. */
    public static void send(Context context, String action, final Runnable done, String... params) {
        // The anonymous task keeps the pairs given at construction. It differs only in onSuccess,
        // which shows the message and then runs done.
        new ServerTask(context, null, action, params) {
            @Override
            protected void onSuccess(JsonObject result) {
                DialogHelper.showMessage(context, result.get("message").getAsString());
                done.run();
            }
        }.execute();
    }

    /** Reads [{"id", "name"}] options: each name maps to its id, and the names follow in order. */
    public static void readOptions(JsonArray options, Map<String, String> ids, List<String> names) {
        // A repeated name keeps the last id in ids but is added to names twice.
        for (JsonElement option : options) {
            String name = option.getAsJsonObject().get("name").getAsString();
            ids.put(name, option.getAsJsonObject().get("id").getAsString());
            names.add(name);
        }
    }
}
