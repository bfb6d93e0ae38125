package com.garterio.timetablelite;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalPayment;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UnlockActivity extends Activity implements View.OnClickListener {
	static final String APP_ID = "YOUR_PAYPAL_APP_ID";
	static final String SELLER_NAME = "Example Seller";
	static final String RECIPIENT = "seller@shop.example";
	static final String CURRENCY = "EUR";
	static final String PRICE = "1.45";

	static Context appContext;

	static ProgressDialog progressDialog;
	static Button unlock_button;
	static Button return_button;
	static EditText code_field;
	static LinearLayout payPalButton;
	static TextView ppword1, ppword2;
	static SharedPreferences app_preferences;

	static String imei;
	static String code;
	static String enc_code;
	final static String KEY = "YOUR_SECRET_KEY";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unlock_layout);

		appContext = getApplicationContext();

		code_field = (EditText) findViewById(R.id.code);
		unlock_button = (Button) findViewById(R.id.unlock_button);
		return_button = (Button) findViewById(R.id.unlock_return_button);
		unlock_button.setOnClickListener(this);
		return_button.setOnClickListener(this);

		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		imei = tm.getDeviceId();

		ppword1 = (TextView) findViewById(R.id.ppword1);
		ppword2 = (TextView) findViewById(R.id.ppword2);
		ppword1.setText(R.string.ppword1);
		ppword2.setText(R.string.ppword2);

		payPalButton = (LinearLayout) findViewById(R.id.paypal_button_layout);
		payPalButton.setOnClickListener(this);

		(new LoadPayPal()).execute();
	}

	/*
	 * Обработать результат возвращаемый из недр PayPal SDK В случае успешной
	 * транзакции разблокировать приложение.
	 * 
	 * @param int requestCode Код запроса.
	 * 
	 * @param int resultCode resultCode = Activity.RESULT_OK - Успех,
	 * resultCode = Activity.RESULT_CANCELED - Отмена, resultCode = 2 -
	 * Неудача
	 * 
	 * @param Intent data Интент с данными о транзакции.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			unlockApp();
			break;
		case Activity.RESULT_CANCELED:
			Toast.makeText(getApplicationContext(),
					getString(R.string.payment_canceled), Toast.LENGTH_LONG)
					.show();
			break;
		case 2:
			Toast.makeText(getApplicationContext(),
					getString(R.string.payment_failure), Toast.LENGTH_LONG)
					.show();
			break;
		}
	}

	/*
	 * Обработчик кликов.
	 */
	public void onClick(View v) {
		/* Если щелкнули на разблокировать */
		if (v == findViewById(R.id.unlock_button)) {
			/*
			 * Если первая кнопка, то проверить полученый код.
			 */
			if (checkCode()) {
				unlockApp(enc_code);
			} else
				Toast.makeText(appContext, this.getString(R.string.dont_match),
						Toast.LENGTH_LONG).show();
		}
		/* Если щелкнули на вернуться */
		else if (v == findViewById(R.id.unlock_return_button)) {
			/*
			 * Если вторая кнопка, то просто закрыть диалоговое окно.
			 */
			finish();
		}
		/* Если щелкнули на пайпал */
		else if (v == findViewById(R.id.paypal_button_layout)) {
			/*
			 * Если PayPal инициализирован, запустить платеж, иначе сообщить об ошибке подключения.
			 */
			PayPal pp = PayPal.getInstance();
			if (pp != null) {
				(new LoadPayPalPayment()).execute();
			}
			else 
				Toast.makeText(appContext, appContext.getString(R.string.fail_connect), Toast.LENGTH_LONG).show();
		}
	}

	/*
	 * Зпускает ProgressDialog на время выполнения операций инициализации и
	 * ожидания определенных действий.
	 */
	private void showProgressDialog() {
		progressDialog = ProgressDialog.show(this, "", appContext
				.getString(R.string.loading_wait), true);
	}

	/*
	 * Закрывает ProgressDialog.
	 */
	private void dissmissProgressDialog() {
		progressDialog.dismiss();
	}

	/*
	 * Загружает PayPal SDK в фоновом режиме.
	 */
	private class LoadPayPal extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			/* Отобразить ProgressDialog. */
			showProgressDialog();
		}

		@Override
		protected void onPostExecute(Void result) {
			dissmissProgressDialog();

			/* обработать неудачную инициализацию PayPal SDK */
			if (!PayPal.getInstance().isLibraryInitialized()) {
				/* Вывести сообщение что возникли трудности с подключением */
				Toast.makeText(getApplicationContext(), appContext.getString(R.string.fail_connect), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			PayPal pp = PayPal.getInstance();
			if (pp == null) {
				/*
				 * PayPal.getInstance() возвращает NULL до тех пор пока
				 * не будет вызван PayPal.initWithAppID().
				 */
				PayPal.initWithAppID(UnlockActivity.this, APP_ID, 1);
			}
			return null;
		}
	}

	/*
	 * Создает объект оплаты через PayPal SDK и запускает платеж.
	 */
	private class LoadPayPalPayment extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			/* Отобразить ProgressDialog. */
			showProgressDialog();
		}

		@Override
		protected void onPostExecute(Void result) {
			/* Закрыть ProgressDialog. */
			dissmissProgressDialog();
		}

		@Override
		protected Void doInBackground(Void... params) {
			/* Конструируем настройки платежа. */
			PayPalPayment newPayment = new PayPalPayment();
			newPayment.setSubtotal(new BigDecimal(PRICE));
			newPayment.setCurrencyType(CURRENCY);
			newPayment.setRecipient(RECIPIENT);
			newPayment.setMerchantName(SELLER_NAME);
			newPayment.setDescription(appContext.getString(R.string.app_name));

			/* Выбор адреса доставки не нужен. */
			PayPal.getInstance().setShippingEnabled(false);

			/* Сохраняем сконструированный платеж. */
			PayPalPayment payment = newPayment;

			/* Получаем интент оплаты от метода checkout(). */
			Intent checkoutIntent = PayPal.getInstance().checkout(payment, appContext);

			/* Теперь мы можем открыть платежную активность. */
			startPayPalPaymentActivity(checkoutIntent);

			return null;
		}
	}

	/* Проверить введенный код */
	private boolean checkCode() {
		/* взять код с поля */
		code = code_field.getText().toString();
		/* вернуть результат проверки */
		enc_code = encrypt(imei, "YOUR_SECRET_KEY");
		return (code.compareTo(enc_code) == 0);
	}


	/* зашифровать код */
	private String encrypt(String text, String key) {
		byte[] textBytes = text.getBytes(); // заполняем массив символами текста
		byte[] keyBytes = key.getBytes(); // заполняем массив символами ключа с которым
									// будет идти преобразование
		int length = 0;
		String temp = "";
		if (textBytes.length < keyBytes.length) // берем длину меньшего массива
			length = textBytes.length;
		else
			length = keyBytes.length;
		for (int i = 0; i < length; i++) { // идет преобразование ключа с текстом
			temp = temp + textBytes[i] + keyBytes[i]; // чередуем коды байтов текста и ключа
		}

		int[] temp_int = new int[temp.length()];

		for (int i = 0; i < temp.length(); i++) {
			temp_int[i] = Integer.parseInt(temp.substring(i, i + 1));
		}

		for (int i = 0; i < temp_int.length; i++) {
			temp_int[i] = Integer.parseInt(Integer.toBinaryString(temp_int[i]));
		}

		temp = "";

		for (int j = 0; j < temp_int.length; j++)
			temp += temp_int[j];

		temp = getMd5Hash(temp);

		return temp.substring(10, 22);
	}

	private String getMd5Hash(String input) {
		String result = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] messageDigest = md.digest(input.getBytes());
			BigInteger number = new BigInteger(1, messageDigest);
			String md5 = number.toString(16);

			while (md5.length() < 32)
				md5 = "0" + md5;

			md5 = md5.toUpperCase();

			result = md5;
		} catch (NoSuchAlgorithmException e) {
		}
		return result;
	}

	/*
	 * Запускает платежную активность PayPal для получения результата.
	 */
	private void startPayPalPaymentActivity(Intent checkoutIntent) {
		startActivityForResult(checkoutIntent, 77);
	}

	/* Разблокировать приложение */
	private void unlockApp() {
		/* Сохраняем что приложение разблокировано */
		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = app_preferences.edit();
		editor.putInt("trial_count", 0);
		editor.putInt("unlocked", 1);
		editor.commit();

		/* Сохраняем код в заметки */
		DBAdapter dbAdapter = new DBAdapter(this);
		SQLiteDatabase db = dbAdapter.getWritableDatabase();
		ContentValues cv = new ContentValues();

		cv.put("task", getString(R.string.code));
		cv.put("text", getString(R.string.code_notice)
				+ encrypt(imei, "YOUR_SECRET_KEY"));
		db.insert("notes", null, cv);
		db.close();

		Toast.makeText(getApplicationContext(), getString(R.string.thanks),
				Toast.LENGTH_LONG).show();

		finish();
	}

	/* Разблокировать приложение */
	private void unlockApp(String code) {
		/* Сохраняем что приложение разблокировано */
		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = app_preferences.edit();
		editor.putInt("trial_count", 0);
		editor.putInt("unlocked", 1);
		editor.commit();

		/* Сохраняем код в заметки */
		DBAdapter dbAdapter = new DBAdapter(this);
		SQLiteDatabase db = dbAdapter.getWritableDatabase();
		ContentValues cv = new ContentValues();

		cv.put("task", getString(R.string.code));
		cv.put("text", getString(R.string.code_notice) + code);
		db.insert("notes", null, cv);
		db.close();

		Toast.makeText(getApplicationContext(), getString(R.string.thanks),
				Toast.LENGTH_LONG).show();

		finish();
	}
}
