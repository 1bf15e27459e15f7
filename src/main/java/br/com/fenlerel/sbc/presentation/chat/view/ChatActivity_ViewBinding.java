/*
 * Connects ChatActivity to its layout: the constructors look up each required view in the window's
 * decor view or in a given root, store it in the activity's fields, and attach debounced click
 * listeners that call sendMessage and sendAttach. The two clicked views are kept in fields so that
 * unbind can remove their listeners later; unbind nulls every field it set and can run only once.
 */
package br.com.fenlerel.sbc.presentation.chat.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View view2131296361;

  private View view2131296351;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // The one-argument form searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing view or a wrong type raises an error whose message names
    // the field given here.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mChatImage = Utils.findRequiredViewAsType(source, R.id.chat_image, "field 'mChatImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.chat_send, "field 'mChatSend' and method 'sendMessage'");
    target.mChatSend = Utils.castView(view, R.id.chat_send, "field 'mChatSend'", ImageView.class);
    view2131296361 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not send the
    // same message twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    target.mChatName = Utils.findRequiredViewAsType(source, R.id.chat_contact_name, "field 'mChatName'", TextView.class);
    target.mChatUserCompany = Utils.findRequiredViewAsType(source, R.id.chat_company_name, "field 'mChatUserCompany'", TextView.class);
    target.mChatRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_chat_message_area, "field 'mChatRecyclerView'", RecyclerView.class);
    target.mChatMessage = Utils.findRequiredViewAsType(source, R.id.chat_message_edit, "field 'mChatMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat_attach, "method 'sendAttach'");
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendAttach();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind throws, because target is cleared just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mChatImage = null;
    target.mChatSend = null;
    target.mChatName = null;
    target.mChatUserCompany = null;
    target.mChatRecyclerView = null;
    target.mChatMessage = null;

    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
  }
}
