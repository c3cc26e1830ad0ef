/*
 * Fetches complete server-side lists one page at a time: group members, channel admins, a user's
 * channels, groups and contacts. Each nested loader holds a page counter and a growing list. Its
 * load method subscribes to one page request, appends that page in handleResult, and while a page
 * comes back full it bumps the counter and calls itself with the same arguments. The callback sees
 * onStart and onComplete once per page request but onSuccess only once, with the whole list, after
 * the first short page. An error on any page goes to onError and ends the chain without onSuccess.
 */
package com.raldetia.mosantim.user;

import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.api.bean.ChannelWrapper;
import com.raldetia.mosantim.api.bean.GroupInfoWrapper;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PagedLoaders {
	
	/**
	 * Collects all members of one group. Pages are requested with size 501, and a page counts as
	 * full at 501 items, where the other loaders use 500.
	 */
	public static class GroupMemberLoader {
		/**
		 * Next page to request, starting at 1. It and the member list live as long as the loader
		 * and are never reset, so a second call on the same instance resumes from the last page
		 * number and appends to the same list.
		 */
		private int pageIndex = 1;
		private List<GroupMember> members = new ArrayList<>();
		
		/**
		 * groupVersion is passed unchanged to every page request. activity and callback may be
		 * null; with a null activity the chain is not bound to any lifecycle.
		 */
		public void loadGroupMembers(final BaseActivity activity, final String groupId, final long groupVersion, final RequestCallback<List<GroupMember>> callback) {
			io.reactivex.Observable<Optional<List<GroupMember>>> observable = UserAPIService.getGroupMenbers(groupId, groupVersion,
						pageIndex, 501)
					.observeOn(io.reactivex.schedulers.Schedulers.io()).doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
						@Override
						public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
							onStartRequest(disposable);
						}

						// Runs when each page is subscribed, before its result arrives, so onStart
						// repeats for every page rather than once per load.
						private void onStartRequest(io.reactivex.disposables.Disposable disposable) {
							if (callback != null) {
								callback.onStart();
							}
						}
					});
			// Binding to DESTROY stops this page's stream once the activity is destroyed. The next
			// page is only started from handleResult, so a destroyed activity also ends the paging
			// chain.
			if (activity != null) {
				observable = observable.compose(activity.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY));
			}
			observable.subscribe(new RxSubscriber<Optional<List<GroupMember>>>() {
				@Override
				protected void onError(ApiException exception) {
					// A failure on page N leaves pages 1 to N-1 in members and pageIndex at N, and
					// onSuccess is never called.
					if (callback != null) {
						callback.onError(exception.getCode(), exception.getDisplayMessage(), exception);
					}
				}
				
				@Override
				public void onNext(Optional<List<GroupMember>> o) {
					handleResult(o);
				}
				
				// For a non-final page this runs after onNext has already subscribed the next
				// page, so the callback's onComplete for one page follows the onStart of the next.
				@Override
				public void onComplete() {
					if (callback != null) {
						callback.onComplete();
					}
				}
				
				// A null page is treated as empty. Example: 1,203 members arrive as pages of 501,
				// 501 and 201; the first two pages trigger requests for pages 2 and 3, and the
				// 201-item page ends the chain with onSuccess on all 1,203.
				private void handleResult(Optional<List<GroupMember>> o) {
					List<GroupMember> items = o.getIncludeNull();
					int count = items == null ? 0 : items.size();
					if (items != null) {
						members.addAll(items);
					}
					// A full page means more may follow. When the total is an exact multiple, such
					// as 1,002, one extra request returns an empty or null page, and its count of
					// 0 ends the chain.
					if (count >= 501) { // 加载下一页
						pageIndex++;
						loadGroupMembers(activity, groupId, groupVersion, callback);
					} else {
						if (callback != null) {
							// Passes the loader's own list rather than a copy, so later calls on
							// this instance keep changing the list the callback received.
							callback.onSuccess(members);
						}
					}
				}
			});
		}
	}
	
	/**
	 * Collects a channel's admins in pages of 500, using the same paging scheme as
	 * GroupMemberLoader.
	 */
	public static class ChannelAdminLoader {
		
		private int pageIndex = 1;
		private List<ChannelMemberInfo> admins = new ArrayList<>();
		
		public ChannelAdminLoader() {
		}
		
		public void loadChannelAdmins(final BaseActivity activity, final String channelId, final RequestCallback<List<ChannelMemberInfo>> callback) {
			// There is no observeOn here, unlike the other loaders, so the callbacks run on
			// whatever thread the service's observable emits on.
			io.reactivex.Observable<Optional<List<ChannelMemberInfo>>> observable = UserAPIService.loadChannelAdminList(channelId, pageIndex,
				500).doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
						@Override
						public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
							onStartRequest(disposable);
						}

						private void onStartRequest(io.reactivex.disposables.Disposable disposable) {
							if (callback != null) {
								callback.onStart();
							}
						}
					});
			if (activity != null) {
				observable = observable.compose(activity.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY));
			}
			observable.subscribe(new RxSubscriber<Optional<List<ChannelMemberInfo>>>() {
				@Override
				protected void onError(ApiException exception) {
					// Prints the stack trace before forwarding; the other list loaders call
					// super.onError first instead.
					exception.printStackTrace();
					if (callback != null) {
						callback.onError(exception.getCode(), exception.getDisplayMessage(), exception);
					}
				}
				
				@Override
				public void onNext(Optional<List<ChannelMemberInfo>> o) {
					handleResult(o);
				}
				
				@Override
				public void onComplete() {
					if (callback != null) {
						callback.onComplete();
					}
				}
				
				private void handleResult(Optional<List<ChannelMemberInfo>> o) {
					List<ChannelMemberInfo> items = o.getIncludeNull();
					int count = items == null ? 0 : items.size();
					if (items != null) {
						admins.addAll(items);
					}
					// Example: 730 admins arrive as pages of 500 and 230; the 230-item page
					// triggers onSuccess with all 730.
					if (count >= 500) { // 加载下一页
						pageIndex++;
						loadChannelAdmins(activity, channelId, callback);
					} else {
						if (callback != null) {
							callback.onSuccess(admins);
						}
					}
				}
			});
		}
	}
	
	/**
	 * Collects the given user's channels in pages of 500, with results delivered on the io
	 * scheduler.
	 */
	public static class ChannelLoader {
		
		private int pageIndex = 1;
		private List<ChannelWrapper> channels = new ArrayList<>();
		
		public ChannelLoader() {
		}
		
		public void loadChannels(final BaseActivity activity, final String userId, final RequestCallback<List<ChannelWrapper>> callback) {
			io.reactivex.Observable<Optional<List<ChannelWrapper>>> observable = UserAPIService.channelList(userId, pageIndex, 500)
					.observeOn(io.reactivex.schedulers.Schedulers.io()).doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
						@Override
						public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
							onStartRequest(disposable);
						}

						private void onStartRequest(io.reactivex.disposables.Disposable disposable) {
							if (callback != null) {
								callback.onStart();
							}
						}
					});
			if (activity != null) {
				observable = observable.compose(activity.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY));
			}
			observable.subscribe(new RxSubscriber<Optional<List<ChannelWrapper>>>() {
				@Override
				protected void onError(ApiException exception) {
					// Lets RxSubscriber's own error handling run before the callback is told.
					super.onError(exception);
					if (callback != null) {
						callback.onError(exception.getCode(), exception.getDisplayMessage(), exception);
					}
				}
				
				@Override
				public void onNext(Optional<List<ChannelWrapper>> o) {
					handleResult(o);
				}
				
				@Override
				public void onComplete() {
					if (callback != null) {
						callback.onComplete();
					}
				}
				
				private void handleResult(Optional<List<ChannelWrapper>> o) {
					List<ChannelWrapper> items = o.getIncludeNull();
					int count = items == null ? 0 : items.size();
					if (items != null) {
						channels.addAll(items);
					}
					if (count >= 500) { // 加载下一页
						pageIndex++;
						loadChannels(activity, userId, callback);
					} else {
						if (callback != null) {
							callback.onSuccess(channels);
						}
					}
				}
			});
		}
	}
	
	/**
	 * Collects the given user's groups in pages of 500.
	 */
	public static class GroupListLoader {
		
		private int pageIndex = 1;
		private List<GroupInfoWrapper> groups = new ArrayList<>();
		
		public GroupListLoader() {
		}
		
		public void loadGroups(final BaseActivity activity, final String userId, final RequestCallback<List<GroupInfoWrapper>> callback) {
			io.reactivex.Observable<Optional<List<GroupInfoWrapper>>> observable = UserAPIService.getGroupList(userId, pageIndex, 500)
					.observeOn(io.reactivex.schedulers.Schedulers.io()).doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
						@Override
						public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
							onStartRequest(disposable);
						}

						private void onStartRequest(io.reactivex.disposables.Disposable disposable) {
							if (callback != null) {
								callback.onStart();
							}
						}
					});
			if (activity != null) {
				observable = observable.compose(activity.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY));
			}
			observable.subscribe(new RxSubscriber<Optional<List<GroupInfoWrapper>>>() {
				@Override
				protected void onError(ApiException exception) {
					super.onError(exception);
					if (callback != null) {
						callback.onError(exception.getCode(), exception.getDisplayMessage(), exception);
					}
				}
				
				@Override
				public void onNext(Optional<List<GroupInfoWrapper>> o) {
					handleResult(o);
				}
				
				@Override
				public void onComplete() {
					if (callback != null) {
						callback.onComplete();
					}
				}
				
				private void handleResult(Optional<List<GroupInfoWrapper>> o) {
					List<GroupInfoWrapper> items = o.getIncludeNull();
					int count = items == null ? 0 : items.size();
					if (items != null) {
						groups.addAll(items);
					}
					if (count >= 500) { // 加载下一页
						pageIndex++;
						loadGroups(activity, userId, callback);
					} else {
						if (callback != null) {
							callback.onSuccess(groups);
						}
					}
				}
			});
		}
	}
	
	/**
	 * Collects the given user's contacts in pages of 500. As in the other loaders, pageIndex and
	 * the contacts list carry over between calls on one instance.
	 */
	public static class ContactListLoader {
		
		private int pageIndex = 1;
		private List<ContactInfo> contacts = new ArrayList<>();
		
		public ContactListLoader() {
		}
		
		public void loadContacts(final BaseActivity activity, final String userId, final RequestCallback<List<ContactInfo>> callback) {
			io.reactivex.Observable<Optional<List<ContactInfo>>> observable = UserAPIService.queryContactList(userId, pageIndex, 500)
					.observeOn(io.reactivex.schedulers.Schedulers.io()).doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
						@Override
						public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
							onStartRequest(disposable);
						}

						private void onStartRequest(io.reactivex.disposables.Disposable disposable) {
							if (callback != null) {
								callback.onStart();
							}
						}
					});
			if (activity != null) {
				observable = observable.compose(activity.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY));
			}
			observable.subscribe(new RxSubscriber<Optional<List<ContactInfo>>>() {
				@Override
				protected void onError(ApiException exception) {
					super.onError(exception);
					if (callback != null) {
						callback.onError(exception.getCode(), exception.getDisplayMessage(), exception);
					}
				}
				
				@Override
				public void onNext(Optional<List<ContactInfo>> o) {
					handleResult(o);
				}
				
				@Override
				public void onComplete() {
					if (callback != null) {
						callback.onComplete();
					}
				}
				
				private void handleResult(Optional<List<ContactInfo>> o) {
					List<ContactInfo> items = o.getIncludeNull();
					int count = items == null ? 0 : items.size();
					if (items != null) {
						contacts.addAll(items);
					}
					if (count >= 500) { // 加载下一页
						pageIndex++;
						loadContacts(activity, userId, callback);
					} else {
						if (callback != null) {
							// Only a short page reaches this branch, so the callback gets the
							// contacts from every page this instance fetched.
							callback.onSuccess(contacts);
						}
					}
				}
			});
		}
	}
	
}
