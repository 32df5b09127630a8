/*
 * Background task that creates a QR code book order and shows the result. doInBackground sends the
 * activity's book id, address id, price, pay mode and title to the order API and stores the reply
 * in response. onPostExecute then hides the loading indicator and shows a QR payment dialog, the
 * server's message, or a network error toast.
 */
package com.branelia.hd;

import android.os.AsyncTask;

import com.branelia.R;
import com.branelia.network.api.PeBookApi;
import com.branelia.network.response.HDBuybookOrderResponse;
import com.branelia.widget.QrCodePaymentDialog;

class BuyBookOrderTask extends AsyncTask<Void, Void, Void> {

    final HDBuyBookActivity activity;
    /**
     * Payment type picked by the user; it is sent to the order API and also chooses the dialog
     * caption.
     */
    int type;
    HDBuybookOrderResponse response;

    BuyBookOrderTask(HDBuyBookActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    protected Void requestOrder(Void[] params) {
        response = PeBookApi.createQrcodeBookOrder(
                type,
                activity.bookId,
                activity.addressId,
                activity.price,
                activity.payMode,
                activity.buyBookResponse.hdBuybookModel.title);
        return null;
    }

    protected void showQrCode(Void result) {
        activity.showLoading(false);
        if (response != null && response.hdBuybookOrderModel != null) {
            // type 1 is the Alipay QR code, otherwise WeChat
            QrCodePaymentDialog dialog = type == 1 ?
                    new QrCodePaymentDialog(
                            activity, response.hdBuybookOrderModel.qrcode, activity.getString(R.string.pay_book_ali_qrcode_str)) :
                    new QrCodePaymentDialog(
                            activity, response.hdBuybookOrderModel.qrcode, activity.getString(R.string.pay_book_wx_qrcode_str));
            dialog.show();
        } else if (response != null) {
            activity.showToast(response.getMessage());
        } else {
            activity.showToast(R.string.network_error);
        }
    }

    @Override
    protected Void doInBackground(Void[] params) {
        return requestOrder(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showQrCode(result);
    }
}
