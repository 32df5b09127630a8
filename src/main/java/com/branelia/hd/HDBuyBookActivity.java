/*
 * Runs the textbook purchase screen: it loads the book list for the bookId from the intent and the
 * user's address list, and it works out the price to pay. A coin deduction toggle changes the
 * price through updatePrice, and updateDeductionText shows what the deduction is worth. buy passes
 * the order to BookPaymentHelper, except in AppConfig.testMode, where it goes straight to
 * submitOrder, which runs a BuyBookOrderTask. balanceListener is registered with StringListSubject
 * in onCreate and removed in onDestroy, together with releasing the payment helper.
 */
package com.branelia.hd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.AppConfig;
import com.branelia.R;
import com.branelia.core.StringListObserver;
import com.branelia.core.StringListSubject;
import com.branelia.manager.LessonCacheManager;
import com.branelia.network.api.PeBookApi;
import com.branelia.network.model.HDBookModel;
import com.branelia.network.response.HDAddressDataResponse;
import com.branelia.network.response.HDBuybookResponse;
import com.branelia.pay.BookPaymentHelper;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;
import com.branelia.widget.BookInfoPopup;
import com.branelia.widget.HDPullHorizontalListView;
import com.branelia.widget.HorizontalListView;
import com.branelia.widget.PayTypeDialog;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 课本购买
 */
public class HDBuyBookActivity extends BaseFragmentActivity {
	@ResId(R.id.back_btn)
	private ImageView backButton;

	@ResId(R.id.hlv)
	HDPullHorizontalListView bookList;

	@ResId(R.id.deliveryinfolayout)
	private LinearLayout deliveryInfoLayout;
	
	@ResId(R.id.noaddressinfo)
	TextView noAddressInfo;
	
	@ResId(R.id.username)
	TextView userName;
	
	@ResId(R.id.useraddress)
	TextView userAddress;
	
	@ResId(R.id.deduction_switch)
	ImageView deductionSwitch;
	
	@ResId(R.id.submitorder)
	private ImageView submitButton;
	
	@ResId(R.id.bookprice)
	private TextView priceText;

	@ResId(R.id.accounttext)
	TextView accountText;

	/**
	 * Index into the book list that the item click listener and adapter receive through this
	 * activity; starts at the first item.
	 */
	int selectedIndex = 0;
	
	BuyBookAdapter adapter;
	
	HDAddressDataResponse addressResponse;

	HDBuybookResponse buyBookResponse;
	//用户地址id
	String addressId;
	//书籍价格
	double price;
	//课本id
	long bookId;
	//是否使用抵扣 0,不使用 1,使用
	int payMode;
	
	private BookPaymentHelper payHelper;
	
	private BuyBookOrderTask buyTask;
	
	boolean useDeduction = false;
	
	private void initViews(){
		backButton.setOnClickListener(new BuyBookBackClickListener(this));
		deliveryInfoLayout.setOnClickListener(new BuyBookAddressClickListener(this));
		deductionSwitch.setOnClickListener(new BuyBookDeductionClickListener(this));
		submitButton.setOnClickListener(new BuyBookPurchaseClickListener(this));
		
		adapter = new BuyBookAdapter(this);
		bookList.getRefreshableView().setOnItemClickListener(new BuyBookItemClickListener(this));
		
		loadBook();
		
		loadAddress();
	}

	/**
	 * Does nothing until an address id is set. In test mode, pay type 0 submits order type 2 and
	 * every other pay type submits type 1, skipping the payment helper.
	 */
	private void buy(int payType){
		if(!TextUtils.isEmpty(addressId)){
				payMode = useDeduction?1:0;
			
				if(!AppConfig.testMode){
					// buyBookResponse must already be loaded here, since its title is sent with
					// the payment.
					payHelper.payWith(bookId, addressId, price, payMode, buyBookResponse.hdBuybookModel.title,payType);
				} else {
					if(payType == 0){
						submitOrder(2);
					} else {
						submitOrder(1);
					}
				}
		}
	}
	
	
	final void showBookDialog(HDBookModel book){
		final View rootView = this.findViewById(R.id.container);
		new BookInfoPopup(this, book).showAtLocation(rootView, Gravity.CENTER,0,0);
	}

	final void showAddressDialog(){
		final View rootView = this.findViewById(R.id.container);
		new PayTypeDialog(this, new BuyBookSelectListener(this)).showAtLocation(rootView, Gravity.CENTER,0,0);
	}
	
	final void submitOrder(int payType){
		// Cancels any order task still running, so only one submission is in flight at a time.
		cancelTask(buyTask);
		// The order says whether the price has the coin deduction taken off (1) or not (0); the
		// pay-type dialog comes here without buy(), which sets it too.
		payMode = useDeduction?1:0;
		showLoading(true);
		
		buyTask = new BuyBookOrderTask(this, payType);
		buyTask.execute(new Void[]{});
	}

	final void updateDeductionText(){
		// Worth of a 10% deduction: for a price of 25.50, roundPrice(2.55) is 2.55, which shows as
		// 255 coins and 2.55 yuan. The coin count is the yuan value × 100, rounded to the nearest
		// whole number.
		accountText.setText((int)Math.round(roundPrice(price*0.1)*100)+getString(R.string.guabi)+"-"+roundPrice(price*0.1)+getString(R.string.yuan));
	}
	
	final void updatePrice(){
		// With the deduction the current price is cut to 90% and rounded to cents, for example
		// 25.50 becomes 22.95. Without it the price goes back to the total in the book response,
		// which must be loaded.
		if(useDeduction){
			price = roundPrice(price*0.9);
		} else {
			price = buyBookResponse.hdBuybookModel.totalPrice;
		}
		
		priceText.setText(getString(R.string.buybook_price)+price+getString(R.string.yuan));
		
	}
	
	private void loadBook(){
		showLoading(true);
		PeBookApi.getBookList(bookId, new BuyBookDataCallback(this));
	}

	final void loadAddress(){
		showLoading(true);
		// Address lookup reuses the same PeBookApi call as the address book screen; its callback
		// gets this activity to fill in the delivery fields.
		PeBookApi.getBookAddressList(new BuyBookAddressCallback(this));
	}

	/**  
     * 设置保留2小数  
     *
     */  
    public  double roundPrice(double value){   
        // US symbols ensure the formatted text uses '.' as the decimal separator, so parsing it
        // back to a Double works in any locale; for example 2.556 gives "2.56" and 2.56.
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));    
        return new Double(df.format(value).toString());
    }

	private StringListObserver balanceListener = new BuyBookCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buybook);
		Injector.inject(this);
		
		// Read before initViews, because loadBook sends bookId; 0 when the intent has no "extra0".
		bookId = getIntent().getLongExtra("extra0", 0);
		
		StringListSubject.getTag().addObserver(balanceListener);
		
		// Created before initViews so the payment helper exists before any purchase click can
		// reach buy.
		payHelper = new BookPaymentHelper(this, new BuyBookPayListener(this));
		
		initViews();
		
		//统计
		setJhCurPageName(StatParams.purchaseKey);
		StatReporter.getInstance().reportPageChange(this, getJhCurPageName(), LessonCacheManager.getInstance().getPathLevel3());
	}

	
	@Override
	protected void onDestroy() {
		// Removes the observer added in onCreate so the shared subject no longer holds this
		// activity after it is destroyed.
		StringListSubject.getTag().removeObserver(balanceListener);
		payHelper.release();
		super.onDestroy();
	}
	
}
