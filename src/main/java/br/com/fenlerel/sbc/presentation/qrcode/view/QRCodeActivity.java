/*
 * Lets the user pick cards, shows a QR code linking to them and opens the code reader. onCreate
 * opens a non-cancelable card selector. A selection stores the card ids, renders the presenter's
 * link as a 500 by 500 QR bitmap and may start a one-time tutorial pointing at the read button,
 * while cancelling the selector finishes the activity. The read button marks that tutorial as read
 * and starts QRCodeReaderActivity with the selected ids as JSON. Whether the tutorial is read or
 * showing is tracked between TutorialManager and mTutorialQRCode.
 */
package br.com.fenlerel.sbc.presentation.qrcode.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.mechanism.tutorial.TutorialManager;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;
import br.com.fenlerel.sbc.presentation.global.view.dialog.CardSelectorDialog;
import br.com.fenlerel.sbc.presentation.qrcode.presenter.QRCodeActivityPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.List;

public class QRCodeActivity extends BaseActivity<QRCodeActivityPresenter> {

    @BindView(R.id.qrcode_image)
    protected ImageView mQRCodeImage;

    /**
     * Null until the selector reports a choice; a read click before that sends the JSON text
     * "null", since Gson serializes a null list that way.
     */
    private List<Integer> mCardsIdSelected;

    /**
     * The showing tutorial, or null when none was built or after its own click dismissed it.
     */
    private ShowcaseView mTutorialQRCode;

    @NonNull
    @Override
    protected QRCodeActivityPresenter createPresenter(@NonNull Context context) {
        return new QRCodeActivityPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar();

        selectCards();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides a tutorial that is still on screen once the flag has been marked read, as the read
        // button does before opening the reader.
        if (TutorialManager.getInstance().isRead(TutorialManager.KEY_FLAG_TUTORIAL_QRCODE) && isShowingTutorial()) {
            mTutorialQRCode.hide();
        }
    }

    private void selectCards() {
        CardSelectorDialog cardSelectorDialog = CardSelectorDialog
                .newInstance(new SessionBO().getCards());

        // Not cancelable, so neither back nor an outside touch can close the selector; leaving
        // goes through its cancel listener, which finishes the activity.
        cardSelectorDialog.setCancelable(false);
        cardSelectorDialog.show(getSupportFragmentManager(), CardSelectorDialog.class.getSimpleName());
        cardSelectorDialog.setOnSelectedListener(new CardSelectorDialog.OnSelectedListener() {
            @Override
            public void onSelectedListener(@NonNull List<Card> selectedCards) {
                List<Integer> idList = new ArrayList<>();
                for (Card card : selectedCards) {
                    idList.add(card.getId());
                }
                // The ids are kept for the reader intent, while the full cards go into the QR
                // link.
                mCardsIdSelected = idList;

                generateUserQRCode(selectedCards);

                setupTutorial();
            }
        });
        cardSelectorDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.qrcode_read)
    protected void onQrCodeReadClickListener() {
        TutorialManager.getInstance().markRead(TutorialManager.KEY_FLAG_TUTORIAL_QRCODE);
        Intent intent = new Intent(this, QRCodeReaderActivity.class);
        Gson gson = new Gson();
        // The selected ids travel as JSON under the extra key "array", e.g. ids 4 and 7 as
        // "[4,7]".
        intent.putExtra("array", gson.toJson(mCardsIdSelected));
        startActivity(intent);
    }

    private void generateUserQRCode(List<Card> selectedCards) {
        try {

            String contents = mPresenter.getQrCodeContent(this, selectedCards);
            // Requested width and height in pixels of the square code.
            int dimen = 500;

            Bitmap bitmap = encodeAsBitmap(contents, BarcodeFormat.QR_CODE, dimen, dimen);
            // A null bitmap from an unsupported format, or a WriterException, leaves the image
            // view as it was.
            if (bitmap != null) {
                mQRCodeImage.setImageBitmap(bitmap);
            }

        } catch (WriterException ignored) {
        }
    }

    /**
     * Encodes the given contents as a black and white Bitmap in the given format.
     *
     * @return the bitmap, or null if the format is not supported
     */
    Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int img_width, int img_height) throws WriterException {
        String contentsToEncode = contents;
        BitMatrix result;

        try {
            // Null hints use the library defaults; an unsupported format throws
            // IllegalArgumentException, which is turned into a null result.
            result = new MultiFormatWriter().encode(contentsToEncode, format, img_width, img_height, null);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        }

        // The pixel array is sized from the matrix's own dimensions, not from the requested ones.
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Fills row by row: set modules become black and all others white; with width 500,
                // x = 2 and y = 3 lands at index 3 × 500 + 2 = 1502.
                pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        @SuppressWarnings("SuspiciousNameCombination") Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, img_width, 0, 0, width, height);
        return bitmap;
    }

    @Override
    protected void tagScreenForAnalytics() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    protected void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Without a toolbar in the layout the action bar is left unset.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(R.string.qrcode_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up just finishes, returning to whatever started this activity.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean isShowingTutorial() {
        return mTutorialQRCode != null && mTutorialQRCode.isShowing();
    }

    private void setupTutorial() {
        // Builds the tutorial only when it is unread and none is already showing, so repeated
        // calls cannot stack overlays.
        if (!TutorialManager.getInstance().isRead(TutorialManager.KEY_FLAG_TUTORIAL_QRCODE) &&
                !isShowingTutorial()) {

            mTutorialQRCode = new ShowcaseView.Builder(this)
                    .setTarget(new ViewTarget(R.id.qrcode_read, this))
                    .setContentTitle(R.string.tutorial_qrcode_title)
                    .setContentText(R.string.tutorial_qrcode_message)
                    .setStyle(R.style.ShowcaseTheme)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mTutorialQRCode != null) {
                                mTutorialQRCode.hide();
                                mTutorialQRCode = null;

                                // After the flag is marked read, the repeated setupTutorial call
                                // finds it set and builds nothing.
                                TutorialManager.getInstance().markRead(TutorialManager.KEY_FLAG_TUTORIAL_QRCODE);
                                setupTutorial();
                            }
                        }
                    })
                    .build();
        }
    }
}
