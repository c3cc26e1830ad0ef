/*
 * Implements the statistics module's network interface by sending its three calls, byte upload, IP
 * lookup and config fetch, through the app's API services. Each result goes to the given listener.
 * Success calls onSuccess with the response or the Optional's unwrapped value, and failure calls
 * onError with the exception's message; onComplete is ignored. Responses are observed on the io
 * scheduler, so listeners run on an io thread.
 */
package com.raldetia.mosantim.user;

import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.BiAPIService;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.request.ApiRequestBuilder;
import com.raldetia.statistics.bean.IPInfo;
import com.raldetia.statistics.bean.StatiConfigWrapper;
import com.raldetia.statistics.net.IStatiUploadNet;

public class StatsUploader implements IStatiUploadNet {
	
	@Override
	public void upload(final byte[] content, final Listener<Object> listener) {
		// Request headers come from ApiRequestBuilder.buildHeaders at call time. The listener is
		// used without a null check, so it must not be null.
		BiAPIService.statisticsUpload(content, ApiRequestBuilder.buildHeaders()).observeOn(io.reactivex.schedulers.Schedulers.io())
				.subscribe(new RxSubscriber<Object>() {
					@Override
					public void onNext(Object o) {
						listener.onSuccess(o);
					}
					
					@Override
					public void onComplete() {
					}
					
					@Override
					protected void onError(ApiException exception) {
						exception.printStackTrace();
						listener.onError(exception.getMessage());
					}
				});
	}

	@Override
	public void getIPInfo(Listener<IPInfo> listener) {
		// Only this call also adds subscribeOn(io), so the request itself starts on the io
		// scheduler.
		UserAPIService.getIPInfo().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io())
				.subscribe(new RxSubscriber<Optional<IPInfo>>() {
					@Override
					public void onNext(Optional<IPInfo> o) {
						handleResult(o);
					}
					
					private void handleResult(Optional<IPInfo> o) {
						// The value from getIncludeNull is passed straight through; the loaders
						// null-check this same accessor, so listeners should accept null.
						listener.onSuccess(o.getIncludeNull());
					}
					
					@Override
					protected void onError(ApiException exception) {
						exception.printStackTrace();
						listener.onError(exception.getMessage());
					}
					
					@Override
					public void onComplete() {
					}
				});
	}

	@Override
	public void getConfig(Listener<StatiConfigWrapper> listener) {
		BiAPIService.statisticsConfigGet().observeOn(io.reactivex.schedulers.Schedulers.io())
				.subscribe(new RxSubscriber<Optional<StatiConfigWrapper>>() {
					@Override
					public void onNext(Optional<StatiConfigWrapper> o) {
						handleResult(o);
					}
					
					private void handleResult(Optional<StatiConfigWrapper> o) {
						listener.onSuccess(o.getIncludeNull());
					}
					
					@Override
					protected void onError(ApiException exception) {
						exception.printStackTrace();
						listener.onError(exception.getMessage());
					}
					
					@Override
					public void onComplete() {
					}
				});
	}
	
}
