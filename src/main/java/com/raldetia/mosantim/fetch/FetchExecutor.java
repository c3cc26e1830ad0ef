/*
 * Runs the network calls behind the fetch tasks and hands each outcome to the loaders waiting in
 * PendingRequests. A single fetch subscribes to one UserAPIService call and, on a value or an
 * error, takes every loader waiting under the calling loader's key and gives each the same
 * outcome. A batch fetch is picked by the batch's type code and sends one request for its parent
 * ID and member IDs. It then takes the batch out of PendingRequests and splits the returned list
 * by user ID, so each loader gets only its own member.
 */
package com.raldetia.mosantim.fetch;

import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.api.bean.ChannelWrapper;
import com.raldetia.mosantim.api.bean.GroupInfoWrapper;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.bean.greenDao.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求执行者
 */
public class FetchExecutor {

    /**
     * 获取用户信息
     */
    public static void fetchUserInfo(final CallbackLoader loader, String userId) {
        // The result does not go to this loader alone: notifyResult sends it to every loader
        // queued under loader.getKey(), including duplicates that joined while the call was
        // running.
        UserAPIService.queryUserInfo(userId).subscribe(new RxSubscriber<Optional<UserInfo>>() {

            @Override
            public void onNext(Optional<UserInfo> userInfoOptional) {
                handleResult(userInfoOptional);
            }

            @Override
            protected void onError(ApiException ex) {
                // The error also goes through the key's waiting list, so the queued loaders are
                // told and the key is cleared for a later request.
                ex.printStackTrace();
                // 通知失败
                notifyError(loader.getKey(), ex);
            }

            // Nothing is needed here; delivery happens in onNext or onError.
            @Override
            public void onComplete() {

            }

            public void handleResult(Optional<UserInfo> optional) {
                notifyResult(loader.getKey(), optional);
            }

        });
    }

    /**
     * 获取联系人信息
     */
    public static void fetchContactInfo(final CallbackLoader loader, String contactId) {
        // Same flow as fetchUserInfo, for a contact: the outcome goes to all loaders waiting on
        // the key.
        UserAPIService.queryContactInfo(contactId).subscribe(new RxSubscriber<Optional<ContactInfo>>() {
            @Override
            public void onNext(Optional<ContactInfo> contactInfoOptional) {
                handleResult(contactInfoOptional);
            }

            @Override
            protected void onError(ApiException ex) {
                ex.printStackTrace();
                // 通知失败
                notifyError(loader.getKey(), ex);
            }

            @Override
            public void onComplete() {

            }

            public void handleResult(Optional<ContactInfo> optional) {
                notifyResult(loader.getKey(), optional);
            }
        });

    }

    /**
     * 获取群信息
     */
    public static void fetchGroupInfo(final CallbackLoader loader, String groupId) {
        // Same flow for group info; the wrapper Optional is passed on unchanged.
        UserAPIService.getGroupInfo(groupId).subscribe(new RxSubscriber<Optional<GroupInfoWrapper>>() {
            @Override
            public void onNext(Optional<GroupInfoWrapper> groupInfoWrapperOptional) {
                handleResult(groupInfoWrapperOptional);
            }

            @Override
            protected void onError(ApiException ex) {
                ex.printStackTrace();
                // 通知错误
                notifyError(loader.getKey(), ex);
            }

            @Override
            public void onComplete() {

            }

            public void handleResult(Optional<GroupInfoWrapper> optional) {
                notifyResult(loader.getKey(), optional);
            }
        });
    }

    /**
     * 获取群频道信息
     */
    public static void fetchChannelInfo(final CallbackLoader loader, String channelId) {
        UserAPIService.getChannelInfo(channelId).subscribe(new RxSubscriber<Optional<ChannelWrapper>>() {

            @Override
            public void onNext(Optional<ChannelWrapper> channelWrapperOptional) {
                handleResult(channelWrapperOptional);
            }

            @Override
            protected void onError(ApiException ex) {
                ex.printStackTrace();

                notifyError(loader.getKey(), ex);
            }

            @Override
            public void onComplete() {

            }

            public void handleResult(Optional<ChannelWrapper> optional) {
                notifyResult(loader.getKey(), optional);
            }
        });

    }

    /**
     * 获取群成员信息
     */
    public static void fetchGroupMember(final CallbackLoader loader, String groupId, String userId) {
        // Single-member path: the whole list Optional from the call is delivered as is, unlike
        // fetchGroupMembers, which splits a list per loader.
        UserAPIService.getGroupMenber(groupId, userId).subscribe(new RxSubscriber<Optional<List<GroupMember>>>() {
            @Override
            public void onNext(Optional<List<GroupMember>> listOptional) {
                handleResult(listOptional);
            }

            @Override
            protected void onError(ApiException ex) {
                ex.printStackTrace();
                notifyError(loader.getKey(), ex);
            }

            @Override
            public void onComplete() {

            }

            public void handleResult(Optional<List<GroupMember>> optional) {
                notifyResult(loader.getKey(), optional);
            }
        });
    }

    /**
     * 获取频道成员信息
     */
    public static void fetchChannelMember(final CallbackLoader loader, String channelId, String userId) {
        // Single-member path for a channel; the one ChannelMemberInfo Optional is handed to every
        // loader waiting on the key.
        UserAPIService.getChannelMember(channelId, userId).subscribe(new RxSubscriber<Optional<ChannelMemberInfo>>() {
            @Override
            public void onNext(Optional<ChannelMemberInfo> channelMemberInfoOptional) {
                handleResult(channelMemberInfoOptional);
            }

            @Override
            protected void onError(ApiException ex) {
                ex.printStackTrace();
                notifyError(loader.getKey(), ex);
            }

            @Override
            public void onComplete() {

            }

            public void handleResult(Optional<ChannelMemberInfo> optional) {
                notifyResult(loader.getKey(), optional);
            }
        });
    }

    /**
     * 发送批量数据请求
     */
    public static void dispatchBatch(LoadBatch batch) {
        // getFirstType() picks the request: 5 goes to fetchGroupMembers and 6 to
        // fetchChannelMembers, matching the types GroupMemberTask and ChannelMemberTask report.
        switch (batch.getFirstType()) {
            case 5:
                fetchGroupMembers(batch);
                break;
            case 6:
                fetchChannelMembers(batch);
                break;
            // Any other type code sends no request and delivers nothing to the batch's loaders.
            default:
                break;
        }
    }

    private static void fetchGroupMembers(final LoadBatch batch) {
        // One request covers the whole batch, using the batch's first parent ID. PendingRequests
        // groups batched loaders by key prefix, and the member tasks put the parent ID into that
        // prefix.
        UserAPIService.getGroupMenber(batch.getFirstParentId(), batch.getUniqueMemberIds()).subscribe(new RxSubscriber<Optional<List<GroupMember>>>() {
            @Override
            public void onNext(Optional<List<GroupMember>> listOptional) {
                handleResult(listOptional);
            }

            @Override
            protected void onError(ApiException ex) {
                ex.printStackTrace();
                // Every loader in the batch gets the same error; the batch is taken out first, so
                // this happens at most once.
                notifyBatchError(batch, ex);
            }

            @Override
            public void onComplete() {

            }

            public void handleResult(Optional<List<GroupMember>> optional) {
                // The list is split by user ID in deliverGroupMembers; loaders with no match get
                // an Optional built from null.
                deliverGroupMembers(batch, optional.getIncludeNull());
            }
        });
    }

    private static void fetchChannelMembers(final LoadBatch batch) {
        // Channel version of the batch request: the unique member IDs of the batch go out in one
        // getChannelMemberByIds call.
        UserAPIService.getChannelMemberByIds(batch.getFirstParentId(), batch.getUniqueMemberIds()).subscribe(new RxSubscriber<Optional<List<ChannelMemberInfo>>>() {
            @Override
            public void onNext(Optional<List<ChannelMemberInfo>> listOptional) {
                handleResult(listOptional);
            }

            @Override
            protected void onError(ApiException ex) {
                ex.printStackTrace();
                notifyBatchError(batch, ex);
            }

            @Override
            public void onComplete() {

            }

            public void handleResult(Optional<List<ChannelMemberInfo>> optional) {
                // Same split by user ID as the group path, via deliverChannelMembers.
                deliverChannelMembers(batch, optional.getIncludeNull());
            }
        });
    }

    /**
     * 通知错误信息
     */
    private static void notifyError(String key, ApiException exception) {
        // takeWaiting removes the key's list under the lock. Each queued loader is therefore
        // notified once, and a second outcome for the same key finds null and does nothing.
        List<CallbackLoader> waitings = PendingRequests.takeWaiting(key);
        if (waitings != null) {
            for (CallbackLoader item : waitings) {
                // Each loader receives the exception's code, its display message and the exception
                // itself.
                item.deliverError(exception.getCode(), exception.getDisplayMessage(), exception);
            }
        }
    }

    /**
     * 通知返回结果
     */
    private static <T> void notifyResult(String key, T result) {
        // Same removal as in notifyError. Every loader gets the very same result object, so a
        // change one loader makes to it is seen by the others.
        List<CallbackLoader> waitings = PendingRequests.takeWaiting(key);
        if (waitings != null) {
            for (CallbackLoader item : waitings) {
                item.deliverResult(result);
            }
        }
    }

    /**
     * 通知批量请求中的所有请求失败
     */
    private static void notifyBatchError(LoadBatch batch, ApiException exception) {
        // The parameter is replaced by the batch removed from PendingRequests. Null means the
        // batch was already settled or never registered, and nothing is sent.
        batch = PendingRequests.takeBatch(batch.getBatchId());
        if (batch == null) {
            return;
        }

        List<CallbackLoader> loaders = batch.getLoaders();
        if (loaders != null) {
            for (CallbackLoader item : loaders) {
                item.deliverError(exception.getCode(), exception.getDisplayMessage(), exception);
            }
        }
    }

    /**
     * 按成员ID把批量结果分发给各请求
     */
    private static void deliverGroupMembers(LoadBatch batch, List<GroupMember> members) {
        // Taking the batch first means it is delivered once, even if both a result and an error
        // arrive.
        batch = PendingRequests.takeBatch(batch.getBatchId());
        if (batch == null) {
            return;
        }

        List<CallbackLoader> loaders = batch.getLoaders();
        if (loaders != null) {
            // Indexing by user ID gives each loader a direct lookup instead of a scan of the list.
            Map<String, GroupMember> results = new HashMap<>();
            // A null list leaves the map empty, so every loader gets an Optional built from null.
            if (members != null) {
                for (GroupMember member : members) {
                    // If the list holds two entries with the same user ID, the later one wins.
                    results.put(member.getUserId(), member);
                }
            }

            for (CallbackLoader item : loaders) {
                // Example: the batch has loaders for u1 and u2 and the response holds only u1. The
                // u1 loader gets that member, and the u2 loader gets an Optional built from null.
                GroupMember member = results.get(item.getMemberId());
                item.deliverResult(new Optional<>(member));
            }
        }
    }

    /**
     * 按成员ID把批量结果分发给各请求
     */
    private static void deliverChannelMembers(LoadBatch batch, List<ChannelMemberInfo> members) {
        // Same take-once step as in deliverGroupMembers.
        batch = PendingRequests.takeBatch(batch.getBatchId());
        if (batch == null) {
            return;
        }

        List<CallbackLoader> loaders = batch.getLoaders();
        if (loaders != null) {

            Map<String, ChannelMemberInfo> results = new HashMap<>();

            if (members != null) {
                for (ChannelMemberInfo member : members) {
                    results.put(member.getUserId(), member);
                }
            }

            for (CallbackLoader item : loaders) {
                // Missing members, or a null list, give that loader an Optional built from null;
                // duplicate user IDs keep the later entry.
                ChannelMemberInfo member = results.get(item.getMemberId());
                item.deliverResult(new Optional<>(member));
            }

        }
    }
}
