/*
 * Lazy process-wide singleton that fetches push content over the network, keeps the latest text in
 * memory and stores it in one Realm record with a "new" flag. getRemoteData marks the record new
 * when the received text differs from the stored text, and setIsNew writes the flag back once the
 * content has been seen. The isNew field mirrors whatever flag either transaction last wrote. Both
 * methods share the Realm opened by the constructor until release closes it.
 */
package com.sybevik.r0.main;

import com.meldavel.net.INetRequest;
import com.meldavel.net.NetData;
import com.meldavel.net.NetDataListener;
import com.meldavel.util.StringUtils;
import com.sybevik.r0.common.NetRequestContext;
import com.sybevik.r0.main.model.PushContent;
import com.sybevik.r0.main.model.PushContentRequest;

import io.realm.Realm;

public class PushContentManager {
    private static PushContentManager mInstance = null;
    private String pushContent = "";
    private boolean isNew;
    private Realm realm;

    private PushContentManager() {
        // The default Realm is opened on whichever thread first calls getInstance.
        realm = Realm.getDefaultInstance();
    }

    public static PushContentManager getInstance() {
        if (mInstance == null) {
            synchronized (PushContentManager.class) {
                if (mInstance == null) {
                    mInstance = new PushContentManager();
                }
            }
        }

        return mInstance;
    }

    public void getRemoteData() {
        INetRequest pushContentReq = new PushContentRequest();
        NetData.getInstance(NetRequestContext.getInstance()).getRemoteData(pushContentReq, new NetDataListener<String>(null) {
            @Override
            public void onSuccess(final String data) {
                // The in-memory text is replaced on every success, even with an empty string,
                // while the stored record is left unchanged for empty data.
                pushContent = data;
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm bgRealm) {
                        if (StringUtils.isEmpty(data))
                            return;

                        PushContent pushContent = bgRealm.where(PushContent.class).findFirst();
                        if (pushContent == null) {
                            // The record is created with primary key 1 and is not marked new, so
                            // the first content ever received raises no flag; the comparison below
                            // then finds equal text.
                            pushContent = bgRealm.createObject(PushContent.class, 1);
                            pushContent.setNew(false);
                            pushContent.setContent(data);
                        }

                        // Stored "A" followed by received "B" sets the flag and stores "B";
                        // receiving "B" again changes nothing and the stored flag stays as it was.
                        if (!pushContent.getContent().equals(data)) {
                            pushContent.setNew(true);
                            pushContent.setContent(data);
                        }
                        // The in-memory flag follows the stored one, as in setIsNew.
                        PushContentManager.this.isNew = pushContent.isNew();
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        if (!pushContent.equals(data)) {

                        }
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {

                    }
                });
            }
        });
    }

    public String getPushContent() {
        return pushContent;
    }


    public boolean isNew() {
        // Returns the mirror written inside the transactions; it stays false until one of them has
        // run.
        return isNew;
    }

    public void setIsNew(final boolean isNew) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // With no record stored yet only the in-memory flag changes.
                PushContent pushContent = bgRealm.where(PushContent.class).findFirst();
                if (pushContent != null) {
                    pushContent.setNew(isNew);
                }

                PushContentManager.this.isNew = isNew;
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {

            }
        });
    }

    public void release(){
        realm.close();
    }
}
