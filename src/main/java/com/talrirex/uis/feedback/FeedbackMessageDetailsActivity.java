package com.talrirex.uis.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.feedback.adapter.FeedbackMessageListAdapter;
import com.talrirex.uis.feedback.api.GetFeedbackMessages;
import com.talrirex.uis.feedback.api.SendFeedback;
import com.talrirex.uis.feedback.model.FeedbackMessage;
import com.talrirex.uis.feedback.model.FeedbackModel;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;

import java.util.ArrayList;

import org.parceler.Parcels;

/**
 * The feedback thread of one student (extra FeedbackModel_PARCEL_KEY), with a send box.
 */
public class FeedbackMessageDetailsActivity extends BaseActivity {

    private FeedbackModel model;
    private FeedbackMessageListAdapter adapter;
    private RecyclerView recyclerView;
    private FlashMessage flashMessage;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_thread);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        model = Parcels.unwrap(getIntent().getParcelableExtra(FeedbackModel.PARCEL_KEY));
        setTitle(model.getName());

        flashMessage = findViewById(R.id.flash_message);
        input = findViewById(R.id.input);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setStackFromEnd(true);
        recyclerView.setLayoutManager(manager);
        adapter = new FeedbackMessageListAdapter(message -> { });
        recyclerView.setAdapter(adapter);

        findViewById(R.id.send_button).setOnClickListener(v -> send());
        new GetFeedbackMessages(this, model, new RPCRequest.OnResponseListener<ArrayList<FeedbackMessage>>() {
            @Override
            public void onSuccessResponse(RPCRequest request, ArrayList<FeedbackMessage> messages) {
                adapter = new FeedbackMessageListAdapter(messages, message -> { });
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onErrorResponse(RPCRequest request, ResponseError error) {
                // A null error is an empty thread: the empty list stays.
                if (error != null) showError(error);
            }
        }).fire();
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            input.setError("Please enter a message");
            return;
        }
        new SendFeedback(this, model, text, new RPCRequest.OnResponseListener<FeedbackMessage>() {
            @Override
            public void onSuccessResponse(RPCRequest request, FeedbackMessage message) {
                input.setText("");
                adapter.pushMessageToGroup(message);
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }

            @Override
            public void onErrorResponse(RPCRequest request, ResponseError error) {
                showError(error);
            }
        }).fire();
    }

    private void showError(ResponseError error) {
        flashMessage.setTitleText(error.getErrorTitle());
        flashMessage.setSubTitleText(error.getErrorSummary());
        flashMessage.present();
    }
}
