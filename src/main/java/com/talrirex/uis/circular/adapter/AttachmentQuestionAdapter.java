/*
 * Shows a list of questions, each as a web page loaded from its URL in a WebView above an EditText
 * for the answer. After every text change the typed text is written into the AttachmentAnswer in
 * the default Realm whose id equals the question's id. The page can call into Java through a
 * JavaScript bridge named "AndroidFunction". The question list is fixed in the constructor.
 */
package com.talrirex.uis.circular.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.circular.modal.AttachmentAnswer;
import com.talrirex.uis.circular.modal.AttachmentQuestion;

import io.realm.Realm;

import java.util.ArrayList;

public class AttachmentQuestionAdapter extends RecyclerView.Adapter<AttachmentQuestionAdapter.ViewHolder> {
    /**
     * Overwritten with a fresh default instance on every text change in any row.
     */
    Realm realm;
    ArrayList<AttachmentQuestion> attachmentQuestions = new ArrayList<>();
    int pos = 0;
    Context context;

    public AttachmentQuestionAdapter(Context context, ArrayList<AttachmentQuestion> attachmentQuestions) {
        this.context = context;
        // The caller's list is kept as is, not copied.
        this.attachmentQuestions = attachmentQuestions;
    }

    public AttachmentQuestion getItem(int i) {
        try {
            return attachmentQuestions.get(i);
        } catch (Exception e) {
            return null;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.attachment_question_item, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AttachmentQuestion attachmentQuestion = getItem(position);
        // JavaScript is needed for the page and for the bridge. A plain WebViewClient keeps link
        // navigation inside this WebView instead of opening a browser.
        holder.webView.getSettings().setJavaScriptEnabled(true);
        holder.webView.setWebViewClient(new WebViewClient());

        // Together these lay the page out at its full width and zoom out to fit it to the view.
        holder.webView.getSettings().setUseWideViewPort(true);
        holder.webView.getSettings().setLoadWithOverviewMode(true);

        holder.webView.getSettings().setBuiltInZoomControls(true);

        // Pinch zoom stays available without the on-screen zoom buttons.
        holder.webView.getSettings().setDisplayZoomControls(false);

        holder.webView.getSettings().setDomStorageEnabled(true);

        // A new bridge is made on each bind, bound to this row's question, and added before
        // loadUrl so the page being loaded can see it.
        MyJavaScriptInterface jInterface = new MyJavaScriptInterface(context, attachmentQuestion);
        holder.webView.addJavascriptInterface(jInterface, "AndroidFunction");
        holder.webView.loadUrl(attachmentQuestion.getUrl());


        // Each bind replaces the watcher on the reused EditText, so only the question currently
        // bound to this row is written.
        if (holder.watcher != null) {
            holder.answer.removeTextChangedListener(holder.watcher);
        }
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on the main thread after each keystroke. Only an existing answer row is
                // updated, and the transaction is committed only when one is found.
                realm = Realm.getDefaultInstance();
                try {
                    realm.beginTransaction();
                    // Answers are looked up by the question's own id, so a question and its answer
                    // share the same id value.
                    AttachmentAnswer attachmentAnswer = realm.where(AttachmentAnswer.class).equalTo("id", attachmentQuestion.getId()).findFirst();
                    if (attachmentAnswer != null) {
                        attachmentAnswer.setSelectedAnswer(s.toString());
                        realm.commitTransaction();
                    }
                    realm.close();
                } catch (Exception e) {
                    // The "" prefix turns a null exception message into the text "null" instead of
                    // failing.
                    Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }


            }
        };
        holder.answer.addTextChangedListener(holder.watcher);
    }

    public class MyJavaScriptInterface {
        Context mContext;
        AttachmentQuestion attachmentQuestion;

        public MyJavaScriptInterface(Context c, AttachmentQuestion question) {
            mContext = c;
            attachmentQuestion = question;
        }

        // Called from the page's JavaScript through the "AndroidFunction" bridge
        @JavascriptInterface
        public void receiveValueFromJs(String value) {
            if (value.equalsIgnoreCase("null")) {
            }
        }

    }

    @Override
    public int getItemCount() {
        return attachmentQuestions.size();
    }

    /**
     * The watcher field holds the listener currently attached to this row's EditText, so the next
     * bind can remove it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        WebView webView;
        EditText answer;
        TextWatcher watcher;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            webView = itemView.findViewById(R.id.question_webview);
            answer = itemView.findViewById(R.id.answer);
        }
    }
}
