/*
 * Drives every on-screen countdown from one Timer: each 125 ms tick advances the CountdownItems
 * registered through addItem, and every eighth tick asks the server for fresh sale data. That data
 * is copied into the shared GoodsListInfo objects the items read. Both maps are keyed by sale id
 * and then by list position, so one sale shown in several rows is requested once. Ticks and update
 * requests are posted to the main thread. pause and resume gate the timer; destroy stops it for
 * good and lets getInstance build a fresh controller.
 */
package com.bribelor.ttqg.countdown;

import android.os.Handler;
import android.os.Looper;
import android.util.LongSparseArray;
import android.util.LruCache;
import android.util.SparseArray;

import org.greenrobot.eventbus.EventBus;
import com.bribelor.common.log.Logger;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.winner.WinnerListManager;
import com.bribelor.ttqg.goods.bean.GoodsInfo;
import com.bribelor.ttqg.goods.bean.GoodsUpdateInfo;
import com.bribelor.ttqg.goods.bean.UpdateGoodInfos;
import com.bribelor.ttqg.goods.holder.UpdateGoodInfosHolder;
import com.bribelor.ttqg.home.bean.GoodsListInfo;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 每125毫秒驱动一次商品倒计时，约每秒向服务器请求一次商品更新。
 */
public class CountdownController extends TimerTask {


    /**
     * Timer callbacks run on the timer thread; tickItems and requestUpdates are posted through this
     * handler so item callbacks and the item maps are used on the main thread only.
     */
    private final static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds at most 50 sale ids; adding a 51st evicts the least recently used one, whose rows then
     * stop ticking although goodsListMap still lists the sale.
     */
    LruCache<Long, SparseArray<CountdownItem>> itemCache = new LruCache<Long, SparseArray<CountdownItem>>(50);


    /**
     * For each sale id, the GoodsListInfo shown at each list position; requestUpdates builds its
     * request from this map and copies responses into it.
     */
    private LongSparseArray<SparseArray<GoodsListInfo>> goodsListMap = new LongSparseArray<SparseArray<GoodsListInfo>>();


    private Timer timer;

    private boolean paused;
    /**
     * Server value from the last successful response, sent back with the next request; 0 until
     * then.
     */
    private long lastWinTime;
    // 更新类型：1-只更新当前关注的商品，其它-更新全部商品
    private int updateType;
    private int tickCount;

    private GoodsInfo focusGoods;

    private static CountdownController instance = null;

    /**
     * The constructor schedules this task at once, so the first getInstance call starts ticking
     * 125 ms later.
     */
    CountdownController() {
        timer = new Timer();
        timer.schedule(this, 125, 125);
    }

    public static CountdownController getInstance() {
        if (null == instance) {
            synchronized (CountdownController.class) {
                if (null == instance) {
                    instance = new CountdownController();
                }
            }
        }
        return instance;
    }

    /**
     * Both fields are read on the main thread in requestUpdates.
     */
    public void setFocus(int updateType, GoodsInfo goodsInfo) {
        this.updateType = updateType;
        this.focusGoods = goodsInfo;
    }


    @Override
    public void run() {
        // While paused, tickCount stays put, so neither ticks nor update requests are posted and
        // countdowns freeze.
        if (paused) {
            return;
        }
        tickCount++;
        // 8 ticks of 125 ms is 1000 ms, so updates are requested about once a second, on the main
        // thread, where the lists add and remove items.
        if (tickCount >= 8) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    requestUpdates();
                }
            });
            tickCount = 0;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                tickItems();
            }
        });
    }

    private void tickItems() {
        // snapshot copies the map but not the SparseArrays inside it, so each sale's items are the
        // live ones.
        Map<Long, SparseArray<CountdownItem>> map = itemCache.snapshot();
        Iterator<Map.Entry<Long, SparseArray<CountdownItem>>> it = map.entrySet().iterator();
        SparseArray<CountdownItem> sparseArray;
        Map.Entry<Long, SparseArray<CountdownItem>> entryMap;
        int size;
        while (it.hasNext()) {
            entryMap = it.next();
            sparseArray = entryMap.getValue();
            size = sparseArray.size();
            for (int index = 0; index < size; index++) {
                // Each item is advanced by a fixed 125, matching the timer period, however late
                // the posted runnable actually runs.
                sparseArray.valueAt(index).tick(125);
            }
        }
    }

    private String formatSaleKey(long saleId, long updateTime) {
        // Key for one sale: sale id 42 with update time 1700 gives "42-1700".
        return new StringBuilder()
                .append(saleId).append("-").append(updateTime).toString();
    }

    private void requestUpdates() {

        StringBuilder sb = new StringBuilder();
        if (null != goodsListMap) {
            int size = goodsListMap.size();
            // updateType 1 with a focused sale requests only that sale; otherwise each listed sale
            // contributes a key.
            if (updateType == 1 && null != focusGoods) {
                sb.append(formatSaleKey(focusGoods.getSaleId(), focusGoods.getUpdateTime()));
            } else {
                for (int index = 0; index < size; index++) {
                    // Only the entry at the lowest position is read; it stands for the whole sale.
                    GoodsListInfo item = goodsListMap.valueAt(index).valueAt(0);
                    // Finished sales and non-positive sale ids are left out of the request.
                    if (!item.isFinish() && item.getSaleId() > 0) {
                        sb.append(formatSaleKey(item.getSaleId(), item.getUpdateTime()));
                        if (index != size - 1) {
                            sb.append(",");
                        }
                    }
                }
            }
            Logger.info("UpdateController", "requeset sale:" + sb.toString());
            ApiClient.getInstance().requestSaleUpdate(sb.toString(), lastWinTime, updateType,
                    new HttpCallback<UpdateGoodInfos>() {
                        @Override
                        protected void onSuccess(int statusCode, String message, UpdateGoodInfos result) {
                            lastWinTime = result.getLastWinTime();
                            List<GoodsUpdateInfo> goodsUpdateInfoList = result.getSaleList();
                            SparseArray<GoodsListInfo> goodsListInfoSparseArray = null;
                            GoodsListInfo goodsListInfo = null;
                            for (GoodsUpdateInfo goodsUpdateInfo : goodsUpdateInfoList) {

                                goodsListInfoSparseArray = goodsListMap.get(goodsUpdateInfo.getSaleId());
                                // A sale no longer listed is skipped; the remaining updates, the
                                // UpdateGoodInfosHolder post and the winner update still run.
                                if (null == goodsListInfoSparseArray) {
                                    continue;
                                }
                                int itemSize = goodsListInfoSparseArray.size();
                                // Every row of the sale gets the same values, and each row's
                                // CountdownItem reads leftTime from that same object on its next
                                // tick, so a server correction shows within 125 ms.
                                for (int index = 0; index < itemSize; index++) {
                                    goodsListInfo = goodsListInfoSparseArray.valueAt(index);
                                    if (null != goodsListInfo) {
                                        goodsListInfo.setLeftTime(goodsUpdateInfo.getLeftTime());
                                        goodsListInfo.setEndTimeStr(goodsUpdateInfo.getEndTimeStr());
                                        goodsListInfo.setFinish(goodsUpdateInfo.isFinish());
                                        goodsListInfo.setPriceYuan(goodsUpdateInfo.getPriceYuan());
                                        goodsListInfo.setUpdateTime(goodsUpdateInfo.getUpdateTime());
                                        goodsListInfo.setLeaderName(goodsUpdateInfo.getLeaderName());
                                        goodsListInfo.setPriceYuan(goodsUpdateInfo.getPriceYuan());
                                        goodsListInfo.setFinish(goodsUpdateInfo.isFinish());
                                        goodsListInfo.setLeftTimes(goodsUpdateInfo.getLeftTimes());
                                        goodsListInfo.setCurTimes(goodsUpdateInfo.getCurTimes());
                                    }
                                    // The focused GoodsInfo is a separate object, so only its
                                    // update time and auction count are refreshed; the next
                                    // focused request sends the new update time.
                                    if ((null != focusGoods)
                                            && (goodsUpdateInfo.getSaleId() == focusGoods.getSaleId())) {
                                        focusGoods.setUpdateTime(goodsUpdateInfo.getUpdateTime());
                                        focusGoods.setAuctionCount(goodsUpdateInfo.getAuctionCount());
                                    }
                                }
                            }
                            // Posted after all rows are updated, so subscribers see the new
                            // values.
                            EventBus.getDefault().post(new UpdateGoodInfosHolder(result));

                            if (null != result.getWinnerList()) {
                                WinnerListManager.getInstance().updateWinners(result.getWinnerList());
                            }
                        }

                        @Override
                        protected void onFailure(int errorCode, String error) {
                        }
                    });
        }
    }

    public void addItem(GoodsListInfo info, CountdownItem.TickCallback callback, int position) {
        Logger.log("UpdateController", "add data:0" + info.getSaleId() + " total size:" + goodsListMap.size());
        SparseArray<GoodsListInfo> sparseArray = goodsListMap.get(info.getSaleId());
        if (null == sparseArray) {
            sparseArray = new SparseArray<GoodsListInfo>();
        }
        // A second add for the same sale and position replaces the earlier entry in both maps.
        sparseArray.put(position, info);
        goodsListMap.put(info.getSaleId(), sparseArray);

        SparseArray<CountdownItem> itemsSparseArray = itemCache.get(info.getSaleId());
        if (null == itemsSparseArray) {
            itemsSparseArray = new SparseArray<CountdownItem>();
        }
        itemsSparseArray.put(position, new CountdownItem(info, callback));
        itemCache.put(info.getSaleId(), itemsSparseArray);
    }

    public void removeItem(long saleId, int position) {
        Logger.log("UpdateController", "remove data:0" + saleId + "   total size:" + goodsListMap.size());
        SparseArray<CountdownItem> itemsSparseArray = itemCache.get(saleId);
        // When the sale has one entry or none, the whole sale is dropped whatever position is
        // passed; otherwise only that position goes.
        if (null == itemsSparseArray || itemsSparseArray.size() <= 1) {
            itemCache.remove(saleId);
        } else {
            itemsSparseArray.remove(position);
        }

        SparseArray<GoodsListInfo> goodsListInfoSparseArray = goodsListMap.get(saleId);
        if (null == goodsListInfoSparseArray || goodsListInfoSparseArray.size() <= 1) {
            goodsListMap.remove(saleId);
        } else {
            goodsListInfoSparseArray.remove(position);
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        // A cancelled TimerTask cannot be scheduled again, so instance is cleared and the next
        // getInstance builds a new controller, timer and empty maps.
        timer.purge();
        timer.cancel();
        timer = null;
        instance = null;
    }
}
