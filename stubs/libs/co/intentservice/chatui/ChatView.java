// Stand-in for the chat UI library's (co.intentservice:chatui) ChatView, which Maven Central does
// not serve. Built in code from framework views: a scrolling column of message rows (sent ones on
// the right, with sender and time), an input field and a send button. The send button hands a SENT
// ChatMessage to the OnSentMessageListener; when it returns true the row is added and the field
// cleared. Typing start/stop is reported on the first character and when the field empties.
package co.intentservice.chatui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import co.intentservice.chatui.models.ChatMessage;

public class ChatView extends LinearLayout {

    public interface OnSentMessageListener { boolean sendMessage(ChatMessage chatMessage); }

    public interface TypingListener { void userStartedTyping(); void userStoppedTyping(); }

    private final LinearLayout rows;
    private final ScrollView scroll;
    private final EditText input;
    private final Button send;
    private OnSentMessageListener sentListener;
    private TypingListener typingListener;

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroll = new ScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        scroll.addView(rows);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        input.setHint("Type a message");
        send = new Button(context);
        send.setText("Send");
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(send);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        send.setOnClickListener(v -> {
            ChatMessage m = new ChatMessage(input.getText().toString(), System.currentTimeMillis(), ChatMessage.Type.SENT, null);
            if (sentListener != null && sentListener.sendMessage(m)) {
                addMessage(m);
                input.setText("");
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(Editable s) {
                if (typingListener == null) return;
                if (s.length() == 0) typingListener.userStoppedTyping(); else if (s.length() == 1) typingListener.userStartedTyping();
            }
        });
    }

    public void setOnSentMessageListener(OnSentMessageListener l) { sentListener = l; }

    public void setTypingListener(TypingListener l) { typingListener = l; }

    public void addMessage(ChatMessage m) {
        TextView row = new TextView(getContext());
        String who = m.getSender() == null ? "" : m.getSender() + "  ";
        row.setText(m.getMessage() + "\n" + who + DateFormat.format("dd MMM, hh:mm a", m.getTimestamp()));
        row.setGravity(m.getType() == ChatMessage.Type.SENT ? Gravity.END : Gravity.START);
        row.setPadding(16, 8, 16, 8);
        rows.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scroll.post(() -> scroll.fullScroll(FOCUS_DOWN));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        input.setEnabled(enabled);
        send.setEnabled(enabled);
    }
}
