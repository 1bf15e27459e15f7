/*
 * Shows a list of notifications as cards in a RecyclerView, with one view_item_notification row
 * inflated per item. setItems replaces the whole backing list and redraws everything, and
 * onBindViewHolder then passes each item and its position to ViewHolder.bind. bind sets the card
 * margins by position and fills in the title, the message and a day/month/year date. It also
 * colours the background by acknowledged state and loads the photo with Picasso. A tap on a card
 * is passed to the optional listener, which is read at click time and may be null.
 */
package br.com.fenlerel.sbc.presentation.news_wall.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Notification;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewsWallRecyclerAdapter extends RecyclerView
  .Adapter<NewsWallRecyclerAdapter.ViewHolder> {

  /**
   * The adapter keeps its own list: setItems clears it and copies the given items in, so later
   * changes to the caller's list are not seen until setItems is called again.
   */
  private final List<Notification> mItems = new ArrayList<>();
  /**
   * Read when a card is tapped, not when it is bound, so replacing or clearing the listener also
   * affects cards already on screen.
   */
  private OnItemClickListener mOnItemClickListener;

  @Override
  public int getItemCount() {
    return mItems.size();
  }

  @Override
  public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
    final Context context = viewGroup.getContext();
    final View view = LayoutInflater.from(context)
      .inflate(R.layout.view_item_notification, viewGroup, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
    final Notification notification = mItems.get(position);
    viewHolder.bind(notification, position);
  }

  public interface OnItemClickListener {
    void onItemClick(@NonNull final Notification notification);
    void onItemAccepted(@NonNull final Notification notification);
  }

  /**
   * notifyDataSetChanged rebinds every row, which also recomputes the first/last margins in bind
   * after the item count changes.
   */
  public void setItems(@NonNull final List<Notification> items) {
    mItems.clear();
    mItems.addAll(items);
    notifyDataSetChanged();
  }

  public boolean isEmpty() {
    return getItemCount() == 0;
  }

  public void setOnItemClickListener(@Nullable final OnItemClickListener onItemClickListener) {
    mOnItemClickListener = onItemClickListener;
  }

  /**
   * Inner (non-static) class so bind can read the adapter's getItemCount and mOnItemClickListener.
   */
  class ViewHolder extends RecyclerView.ViewHolder {

    private final View mMainContainer;
    private final View mContainer;
    private final ImageView mImage;
    private final TextView mTitle;
    private final TextView mMessage;
    private final TextView mDate;
    private final LinearLayout mAccept;

    public ViewHolder(@NonNull final View view) {
      super(view);
      mMainContainer = view.findViewById(R.id.main_container);
      mContainer = view.findViewById(R.id.container);
      mImage = (ImageView) view.findViewById(R.id.notification_image);
      mTitle = (TextView) view.findViewById(R.id.notification_title);
      mMessage = (TextView) view.findViewById(R.id.notification_message);
      mDate = (TextView) view.findViewById(R.id.notification_date);
      mAccept = (LinearLayout) view.findViewById(R.id.notification_accept);
    }

    /**
     * Margins are given in dp and converted with the screen density. At density 2.0, vMargin is
     * 20px and bMargin is 10px: the first card gets 20/20/20/10, middle cards get 20/10/20/10 and
     * the last card gets 20/10/20/20. That gives 10dp between cards and 10dp at the two ends of
     * the list.
     */
    public void bind(@NonNull final Notification notification, final int position) {
      final float density = mMainContainer.getResources().getDisplayMetrics().density;
      final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
        .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // With a single item, position 0 is also the last position, but this branch wins, so that
      // card keeps a 5dp bottom margin.
      if (position == 0) {
        final int vMargin = (int)(10 * density);
        final int bMargin = (int)(5 * density);
        params.setMargins(vMargin, vMargin, vMargin, bMargin);
        mMainContainer.setLayoutParams(params);
      } else if (position == getItemCount() - 1) {
        final int vMargin = (int)(10 * density);
        final int bMargin = (int)(5 * density);
        params.setMargins(vMargin, bMargin, vMargin, vMargin);
        mMainContainer.setLayoutParams(params);
      } else {
        final int vMargin = (int)(10 * density);
        final int bMargin = (int)(5 * density);
        params.setMargins(vMargin, bMargin, vMargin, bMargin);
        mMainContainer.setLayoutParams(params);
      }

      mTitle.setText(notification.getTitle());
      mMessage.setText(notification.getMessage());

      // The insert date is shown first and the ack date only when there is no insert date. If both
      // are null, the date text is cleared.
      if (notification.getDateInsert() != null) {
        mDate.setText(textFormattedFromDate(notification.getDateInsert()));
      } else if(notification.getDateAck() != null) {
        mDate.setText(textFormattedFromDate(notification.getDateAck()));
      } else {
        mDate.setText("");
      }

      // Acknowledged notifications get the read background colour and all others get the unread
      // one.
      final int MAIN_COLOR = notification.getAck() ? ContextCompat.getColor(mContainer
        .getContext(), R.color.notification_readed_background) : ContextCompat
        .getColor(mContainer.getContext(), R.color.notification_unreaded_background);
      mContainer.setBackgroundColor(MAIN_COLOR);

      // A null or empty path shows the placeholder and cancels any pending Picasso load on this
      // recycled ImageView, so an image requested for an earlier item cannot arrive later and
      // replace the placeholder.
      if (TextUtils.isEmpty(notification.getNotificationPhotoPath())) {
        mImage.setImageResource(R.drawable.img_placeholder_user);
        final Picasso picasso = Picasso.with(mImage.getContext());
        picasso.cancelRequest(mImage);
      } else {
        Picasso.with(mImage.getContext())
          .load(notification.getNotificationPhotoPath())
          .placeholder(R.drawable.img_placeholder_user)
          .into(mImage);
      }

      // The accept area is hidden on every bind, whatever the notification type.
      mAccept.setVisibility(View.GONE);
      // The listener captures this bind's notification, so rebinding a recycled holder replaces it
      // with the new item.
      mContainer.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(notification);
          }
        }
      });
    }

    /**
     * A new formatter is built on each call with the device's default locale and the pattern
     * two-digit day, two-digit month and four-digit year, separated by slashes.
     */
    private String textFormattedFromDate(@NonNull final Date date) {
      final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault
        ());
      return simpleDateFormat.format(date);
    }
  }
}
