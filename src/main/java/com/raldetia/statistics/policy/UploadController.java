/*
 * Records statistics events locally and decides when to send them. upload and saveAndUpload store
 * each event through StatiStore and then ask the chosen policy whether to send. If the policy
 * agrees and no upload is in flight, doNetUpload reads the pending entities, getUploadByte groups
 * them by event type into a protobuf CategoryList, and StatiUploadWorkImpl sends the bytes. The
 * isRunning flag, shared by the worker path and the network callbacks, keeps at most one upload
 * active at a time. Sent entities are removed from the store only when the upload reports success.
 */
package com.raldetia.statistics.policy;

import android.content.Context;
import android.text.TextUtils;

import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.statistics.StatiConfigure;
import com.raldetia.statistics.bean.EventType;
import com.raldetia.statistics.bean.StatiBaseInfo;
import com.raldetia.statistics.bean.StatiUploadEntity;
import com.raldetia.statistics.db.StatiStore;
import com.raldetia.statistics.net.IStatiUploadNet;
import com.raldetia.statistics.net.StatiUploadWorkImpl;
import com.raldetia.statistics.proto.BehaviorOuterClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UploadController implements IUploadController {

    private StatiUploadWorkImpl statiUploadWork;

    private StatiStore store;

    private InstantlyPolicy instantlyPolicy;
    private BatchPolicy batchPolicy;
    private IntervalPolicy intervalPolicy;

    private StatiBaseInfo baseInfo;

    /**
     * Shared by the worker path and the upload callbacks. It is set under the lock before
     * doNetUpload and cleared on every outcome (nothing to send, success, error). It is volatile
     * so the unlocked check in saveAndUpload sees the latest value.
     */
    private volatile boolean isRunning = false;

    private StatiConfigure configure;

    public UploadController(Context context, StatiConfigure configure, StatiBaseInfo baseInfo,
            IStatiUploadNet statiUploadNet) {
        // The store must exist before the policies, since BatchPolicy reads its pending count.
        store = new StatiStore(configure, baseInfo, context);
        statiUploadWork = new StatiUploadWorkImpl(context, statiUploadNet);
        this.configure = configure;
        this.baseInfo = baseInfo;

        //初始化策略
        instantlyPolicy = new InstantlyPolicy(configure);
        batchPolicy = new BatchPolicy(configure, store);
        intervalPolicy = new IntervalPolicy(configure);
    }



    @Override
    public void upload(String eventCode, int eventType, int duration, Map<String, String> values,
            boolean uploadImmediately) {
        // With debug equal to 1 and environment equal to 3, the event is dropped before it is
        // saved, so nothing is stored or sent.
        if (baseInfo.getDebug() == 1 && baseInfo.getEnvironment() == 3) {
            return;
        }

        // uploadImmediately only swaps the configured policy for UPLOAD_POLICY_INSTANTLY; the
        // event is still stored first and sent together with everything else pending.
        if (!uploadImmediately) {
            saveAndUpload(eventCode, eventType, duration, values, configure.getPolicy());
        } else {
            saveAndUpload(eventCode, eventType, duration, values, Policy.UPLOAD_POLICY_INSTANTLY);
        }
    }

    @Override
    public void saveAndUpload(final String eventCode, final int eventType, final int duration,
            final Map<String, String> values,@Policy final int policy) {

        // Saving, the policy check and the start of an upload all happen inside the Runnable given
        // to TaskRunner.executeOnWorker, in that order. The event is saved before the check so
        // BatchPolicy counts it: with a batch count of 20 and 19 pending, this event makes 20 and
        // triggers a send.
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                //保存本地
                saveEvent(eventCode, eventType, duration, values);

                //判断上传策略
                if (needUpload(policy)) {
                    // The unlocked check skips the lock while an upload is in flight. Inside the
                    // lock, both the policy and isRunning are checked again, so when several
                    // workers pass the first test only one sets isRunning and starts doNetUpload.
                    if (!isRunning){
                        synchronized (UploadController.this){
                            if (needUpload(policy) && !isRunning){
                                isRunning = true;
                                //去上传
                                doNetUpload();
                            }
                        }
                    }
                }

            }
        });
    }



    //上传接口调用
    private void doNetUpload(){
        // The success callback deletes exactly the entities in the list returned here, so events
        // saved after this read stay stored for a later upload.
        final List<StatiUploadEntity> uploadEntityList = store.getUploadEntityList();
        // Nothing pending means no request is made; isRunning is cleared here because no callback
        // will do it.
        if (uploadEntityList == null || uploadEntityList.isEmpty()){
            isRunning = false;
            return ;
        }
        statiUploadWork.upload(getUploadByte(uploadEntityList),
                new IStatiUploadNet.Listener<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        //上传成功之后删除对应数据
                        store.deleteEntityList(uploadEntityList);
                        // Cleared only after the delete, so a new upload started by another event
                        // cannot read the entities just sent.
                        isRunning = false;
                    }

                    @Override
                    public void onError(String message) {
                        // On failure nothing is deleted, so the same entities are sent again with
                        // the next upload that a policy allows.
                        isRunning = false;
                        Logger.error("统计上传失败:" + message);
                    }
                });
    }

    /**
     * 转换为proto实体对象
     * @param uploadEntity
     * @return
     */
    private BehaviorOuterClass.Behavior convert2Behavior(StatiUploadEntity uploadEntity) throws NumberFormatException {

        // A null entity gives null. Otherwise each field is copied only when it holds a value, so
        // empty strings and null numbers stay unset in the proto.
        if (uploadEntity == null){
            return null;
        }
        BehaviorOuterClass.Behavior.Builder behavior = null;
        try{
            behavior = BehaviorOuterClass.Behavior.newBuilder();
            if(!TextUtils.isEmpty(uploadEntity.getDeviceId())){
                behavior.setDeviceId(uploadEntity.getDeviceId());
            }

            if(!TextUtils.isEmpty(uploadEntity.getAppVersion())){
                behavior.setAppVersion(uploadEntity.getAppVersion());
            }

            if(!TextUtils.isEmpty(uploadEntity.getDeviceBrand())){
                behavior.setDeviceBrand(uploadEntity.getDeviceBrand());
            }

            if(!TextUtils.isEmpty(uploadEntity.getDeviceModel())){
                behavior.setDeviceModel(uploadEntity.getDeviceModel());
            }

            if(!TextUtils.isEmpty(uploadEntity.getOsVersion())){
                behavior.setOsVersion(uploadEntity.getOsVersion());
            }

            if(!TextUtils.isEmpty(uploadEntity.getSysLang())){
                behavior.setSysLang(uploadEntity.getSysLang());
            }

            if(uploadEntity.getAppChannel() != null){
                behavior.setAppChannel(uploadEntity.getAppChannel());
            }

            if(uploadEntity.getPlatform() != null){
                behavior.setPlatform(uploadEntity.getPlatform());
            }

            if(!TextUtils.isEmpty(uploadEntity.getAppVersion())){
                behavior.setAppVersion(uploadEntity.getAppVersion());
            }

            if(!TextUtils.isEmpty(uploadEntity.getCountry())){
                behavior.setCountry(uploadEntity.getCountry());
            }

            if(!TextUtils.isEmpty(uploadEntity.getProvince())){
                behavior.setProvince(uploadEntity.getProvince());
            }

            if(!TextUtils.isEmpty(uploadEntity.getCity())){
                behavior.setCity(uploadEntity.getCity());
            }

            if(!TextUtils.isEmpty(uploadEntity.getAppIp())){
                behavior.setAppIp(uploadEntity.getAppIp());
            }

            if(uploadEntity.getNetState() != null){
                behavior.setNetState(uploadEntity.getNetState());
            }

            if(!TextUtils.isEmpty(uploadEntity.getBehaviorTypeId())){
                behavior.setTypeId(uploadEntity.getBehaviorTypeId());
            }

            if(uploadEntity.getUniqueId() != null){
                behavior.setUniqueId(uploadEntity.getUniqueId());
            }

            if(!TextUtils.isEmpty(uploadEntity.getUserId())){
                // userId, toUserId and channelId are text parsed as int: "12345" becomes 12345.
                // "12a", or a value beyond int range, throws NumberFormatException, which leaves
                // this method and lets getUploadByte skip the entity.
                behavior.setUserId(Integer.parseInt(uploadEntity.getUserId()));
            }
            if(!TextUtils.isEmpty(uploadEntity.getToUserId())){
                behavior.setToUserId(Integer.parseInt(uploadEntity.getToUserId()));
            }

            if(!TextUtils.isEmpty(uploadEntity.getGroupId())){
                behavior.setGroupId(uploadEntity.getGroupId());
            }

            if(!TextUtils.isEmpty(uploadEntity.getChannelId())){
                // The channel id is written to the proto's radioId field.
                behavior.setRadioId(Integer.parseInt(uploadEntity.getChannelId()));
            }

            if(!TextUtils.isEmpty(uploadEntity.getUserEmail())){
                behavior.setUserEmail(uploadEntity.getUserEmail());
            }

            if(!TextUtils.isEmpty(uploadEntity.getUserMobile())){
                behavior.setUserMobile(uploadEntity.getUserMobile());
            }

            if(!TextUtils.isEmpty(uploadEntity.getActionTime())){
                behavior.setActionTime(uploadEntity.getActionTime());
            }

            if (uploadEntity.getDuration() != null){
                behavior.setDuration(uploadEntity.getDuration());
            }

        }catch (NumberFormatException e){
            throw e;
        }
        return behavior.build();
    }

    /**
     * 将封装的数据转为byte
     * @param uploadEntities
     * @return
     */
    private byte[] getUploadByte(List<StatiUploadEntity> uploadEntities){
        // Returns null for a null list; doNetUpload never passes one because it returns early on
        // null or empty.
        if (uploadEntities == null){
            return null;
        }

        // One list per event type; each entity keeps its input order within its type's list.
        List<BehaviorOuterClass.Behavior> type1List = new ArrayList<>();
        List<BehaviorOuterClass.Behavior> type2List = new ArrayList<>();
        List<BehaviorOuterClass.Behavior> type3List = new ArrayList<>();
        List<BehaviorOuterClass.Behavior> type4List = new ArrayList<>();
        List<BehaviorOuterClass.Behavior> type5List = new ArrayList<>();
        List<BehaviorOuterClass.Behavior> type6List = new ArrayList<>();
        List<BehaviorOuterClass.Behavior> type7List = new ArrayList<>();
        BehaviorOuterClass.Behavior behaviorItem = null;
        for (StatiUploadEntity uploadEntityItem : uploadEntities){
            // Null entities and those without an event type are left out. So is any type not
            // matched by a case below, since the switch has no default.
            if (uploadEntityItem != null && uploadEntityItem.getEventType() != null){
                try{
                    switch (uploadEntityItem.getEventType()){
                        case EventType.ACTIVE:
                            behaviorItem = convert2Behavior(uploadEntityItem);
                            type1List.add(behaviorItem);
                            break;
                        case EventType.SEND_MESSAGE:
                            behaviorItem = convert2Behavior(uploadEntityItem);
                            type2List.add(behaviorItem);
                            break;
                        case EventType.SESSION:
                            behaviorItem = convert2Behavior(uploadEntityItem);
                            type3List.add(behaviorItem);
                            break;
                        case EventType.USER_STATISTICS:
                            behaviorItem = convert2Behavior(uploadEntityItem);
                            type4List.add(behaviorItem);
                            break;
                        case EventType.OTHER_MESSAGE:
                            behaviorItem = convert2Behavior(uploadEntityItem);
                            type5List.add(behaviorItem);
                            break;
                        case EventType.RTC:
                            behaviorItem = convert2Behavior(uploadEntityItem);
                            type6List.add(behaviorItem);
                            break;
                        case EventType.COMMON:
                            behaviorItem = convert2Behavior(uploadEntityItem);
                            type7List.add(behaviorItem);
                            break;
                    }

                }catch (NumberFormatException e){
                    // An entity whose ids fail to parse is logged and left out of the payload
                    // instead of failing the whole batch.
                    e.printStackTrace();
                }
            }
        }

        //组装不同的事件类型
        List<BehaviorOuterClass.Category> categoryList = new ArrayList<>();
        BehaviorOuterClass.Category.Builder categoryItemBuilder = null;
        // Categories are emitted in fixed order 1 to 7, and only for non-empty types. For entities
        // ACTIVE, RTC, ACTIVE, the result holds category "1" with two behaviors, then "6" with
        // one.
        if (!type1List.isEmpty()){
            categoryItemBuilder = BehaviorOuterClass.Category.newBuilder();
            categoryItemBuilder.setPType("1");
            categoryItemBuilder.addAllList(type1List);
            categoryList.add(categoryItemBuilder.build());
        }

        if (!type2List.isEmpty()){
            categoryItemBuilder = BehaviorOuterClass.Category.newBuilder();
            categoryItemBuilder.setPType("2");
            categoryItemBuilder.addAllList(type2List);
            categoryList.add(categoryItemBuilder.build());
        }

        if (!type3List.isEmpty()){
            categoryItemBuilder = BehaviorOuterClass.Category.newBuilder();
            categoryItemBuilder.setPType("3");
            categoryItemBuilder.addAllList(type3List);
            categoryList.add(categoryItemBuilder.build());
        }

        if (!type4List.isEmpty()){
            categoryItemBuilder = BehaviorOuterClass.Category.newBuilder();
            categoryItemBuilder.setPType("4");
            categoryItemBuilder.addAllList(type4List);
            categoryList.add(categoryItemBuilder.build());
        }

        if (!type5List.isEmpty()){
            categoryItemBuilder = BehaviorOuterClass.Category.newBuilder();
            categoryItemBuilder.setPType("5");
            categoryItemBuilder.addAllList(type5List);
            categoryList.add(categoryItemBuilder.build());
        }

        if (!type6List.isEmpty()){
            categoryItemBuilder = BehaviorOuterClass.Category.newBuilder();
            categoryItemBuilder.setPType("6");
            categoryItemBuilder.addAllList(type6List);
            categoryList.add(categoryItemBuilder.build());
        }

        if (!type7List.isEmpty()){
            categoryItemBuilder = BehaviorOuterClass.Category.newBuilder();
            categoryItemBuilder.setPType("7");
            categoryItemBuilder.addAllList(type7List);
            categoryList.add(categoryItemBuilder.build());
        }

        BehaviorOuterClass.CategoryList.Builder categoryListBuilder = BehaviorOuterClass.CategoryList.newBuilder();
        categoryListBuilder.addAllCategoryList(categoryList);
        // Serializes the CategoryList with protobuf, giving the bytes that StatiUploadWorkImpl
        // sends.
        return categoryListBuilder.build().toByteArray();
    }

    //截取集合
    private List<List<StatiUploadEntity>> subList(List<StatiUploadEntity> list,int batchSize){
        // Splits list into consecutive chunks of batchSize, the last one shorter: size 7 with
        // batchSize 3 gives ranges [0,3), [3,6) and [6,7).
        ArrayList<List<StatiUploadEntity>> listArr = new ArrayList<>();
        int size = list.size();
        int limit = batchSize;
        // batchSize must be above zero, since it is the loop step.
        for (int i = 0; i < size; i += batchSize) {
            // limit changes only for the final partial chunk, which is why it can stay at
            // batchSize until then.
            if(i + batchSize > size){
                limit = size - i;
            }
            //截取集合
            List<StatiUploadEntity> arr = list.subList(i, i + limit);
            // Each chunk comes from List.subList, so it is a view backed by list rather than a
            // copy.
            listArr.add(arr);
        }
        return listArr;
    }

    /**
     * 判断是否需要上传
     * @param policy
     * @return
     */
    private boolean needUpload(@Policy int policy){
        boolean needUpload = false;

        // Any value outside the four Policy constants falls through to false, so the event stays
        // stored and nothing is sent.
        switch (policy){
            case Policy.UPLOAD_POLICY_INSTANTLY:
                needUpload = instantlyPolicy.isMeetPolicyRequire();
                break;

            case Policy.UPLOAD_POLICY_INTERVAL:
                needUpload = intervalPolicy.isMeetPolicyRequire();
                break;

            case Policy.UPLOAD_POLICY_BATCH:
                needUpload = batchPolicy.isMeetPolicyRequire();
                break;

            // The interval check runs only when the batch check fails, because || stops at the
            // first true result.
            case Policy.UPLOAD_POLICY_BATCH_AND_INTERVAL:
                //累积到特定条数或者定时上传
                needUpload = batchPolicy.isMeetPolicyRequire() || intervalPolicy
                        .isMeetPolicyRequire();
                break;
        }
        return needUpload;
    }

    /**
     * 保存到本地
     * @param eventCode
     * @param eventType
     * @param duration
     * @param values
     */
    private void saveEvent(String eventCode, int eventType, int duration, Map<String, String> values){
        store.saveOrUpdate(eventCode,eventType,duration,values);
    }

}
