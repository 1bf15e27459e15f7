/*
 * Binds QRCodeActivity's QR image field and its read button, whose clicks reach
 * onQrCodeReadClickListener through a debouncing listener that ignores rapid repeats. unbind
 * clears those references, and only once.
 */
package br.com.fenlerel.sbc.presentation.qrcode.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QRCodeActivity_ViewBinding implements Unbinder {
  private QRCodeActivity target;

  private View qrcodeReadView;

  @UiThread
  public QRCodeActivity_ViewBinding(QRCodeActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeActivity_ViewBinding(final QRCodeActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the quoted member when the id is missing or of another
    // type.
    target.mQRCodeImage = Utils.findRequiredViewAsType(source, R.id.qrcode_image, "field 'mQRCodeImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.qrcode_read, "method 'onQrCodeReadClickListener'");
    qrcodeReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQrCodeReadClickListener();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind throws instead of touching cleared fields.
    this.target = null;

    target.mQRCodeImage = null;

    qrcodeReadView.setOnClickListener(null);
    qrcodeReadView = null;
  }
}
