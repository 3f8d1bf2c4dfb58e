/*
 * Shows saved bank cards as swipeable rows with logo, bank name, card number, a selection checkbox
 * and a delete button. Each row's checked state is kept in the isClicks list passed in by the
 * caller, indexed by position, and checkbox taps are passed to WithdrawDepositActivity through
 * setBanlid. The delete button sends a bankcard/op request with action delete; on success the row
 * is removed from mlist and from the swipe state, and the withdraw screen reloads. The swipe
 * interface methods all forward to one SwipeItemMangerImpl created in the constructor.
 */
package com.valtatix.module.doctor.peosonal.income.withdraw;

import android.content.Context;
import android.view.View;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.login.UserInstance;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;
import com.valtatix.widget.materialdesign.CheckBox;
import com.valtatix.widget.swipe.SwipeItemMangerImpl;
import com.valtatix.widget.swipe.SwipeLayout;
import com.valtatix.widget.swipe.interfaces.SwipeAdapterInterface;
import com.valtatix.widget.swipe.interfaces.SwipeItemMangerInterface;
import com.valtatix.widget.swipe.util.Attributes;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class WithdrawBankAdapter extends BaseQuickAdapter<Map<String, Object>> implements SwipeItemMangerInterface, SwipeAdapterInterface {
    private Context mcontext;
    /**
     * Runs parallel to the cards: entry i says whether row i is checked, so it must be at least as
     * long as the list or binding throws.
     */
    private List<Boolean> isClicks;
    /**
     * Card list used to read ids on delete and to remove the deleted entry.
     */
    List<Map<String, Object>> mlist;
    public WithdrawBankAdapter(Context context, List<Map<String, Object>> list, List<Boolean> isClicks) {
        super(context);
        this.mcontext = context;
        this.mlist = list;
        this.isClicks = isClicks;
        // Created here so the swipe manager exists before any row is bound, because convert and
        // every delegate method use it.
        mItemManger = new SwipeItemMangerImpl(this);
    }

    @Override
    protected void convert(final BaseViewHolder holder, Map<String, Object> s) {
        // Taken once at bind time and reused by both click listeners below, while the check branch
        // and the delete callback read the holder's current position instead.
        final int position = holder.getAdapterPosition();
        holder.setText(R.id.name,s.get("bankname")+"");
        holder.setText(R.id.number,s.get("cardnum")+"");
        String url=s.get("banklogo")+"";
        // The logo URL comes from banklogo; a missing key gives the text null, which is passed on
        // as the URL.
        ImageLoader.getInstance().displayImage(url, (CircleImageView) holder.getView(R.id.circle_logo));
        final CheckBox cb = (CheckBox) holder.getView(R.id.checkBox);
        SwipeLayout swipeLayout=holder.getView(R.id.swipe);
        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        // The checkbox is set on every bind because rows are recycled and would otherwise show
        // another card's state.
        if (isClicks.get(holder.getAdapterPosition())) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles the box: unchecking calls setBanlid() with no argument, checking
                // passes the row position, and notifyDataSetChanged then rebinds every row from
                // isClicks.
                if (isClicks.get(position)) {
                    cb.setChecked(false);
                    isClicks.set(position, false);//记录CheckBox的状态
                    WithdrawDepositActivity.getInstance().setBanlid();
                } else {
                    cb.setChecked(true);
                    isClicks.set(position, true);
                    WithdrawDepositActivity.getInstance().setBanlid(holder.getAdapterPosition());
                }
                notifyDataSetChanged();
            }
        });

        holder.getView(R.id.im_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the delete for this card's formatted id; the holder is passed so that the
                // success callback can read the row's position at that moment.
                addCard(Utils.formatId(mlist.get(position).get("id") + ""),holder);
            }
        });

        mItemManger.bind(holder.getConvertView(), position);
    }
    /**
     * Sends the card id with action delete plus the same appkey, time and session fields as the
     * add request.
     */
    private void addCard(String id, final BaseViewHolder mholder) {
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("bankcard/op"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("did", UserInstance.doctorid);
        map.put("action","delete");
        map.put("id", id);
        RetrofitService.bankcardOp(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {


                    }
                }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {


            }

            @Override
            public void onNext(CommonResponse httpResult) {

                // Only a reply with success "true" and code "200" changes the list; any other
                // reply leaves the row in place.
                if (httpResult.getSuccess().equals("true")&&httpResult.getCode().equals("200")) {
                    // The swipe layout is dropped from the manager's shown set before its row goes
                    // away, so it is not still tracked as open.
                    mItemManger.removeShownLayouts((SwipeLayout) mholder.getView(R.id.swipe));
                    // Reads the position now rather than at bind time, because earlier deletes may
                    // have shifted it: after row 0 is deleted, the card first bound at 2 sits at
                    // index 1.
                    int removedPosition = mholder.getAdapterPosition();
                    mlist.remove(removedPosition);
                    notifyItemRemoved(removedPosition);
                    // The range change from the removed index rebinds the rows that moved up, so
                    // convert captures their new positions.
                    notifyItemRangeChanged(removedPosition, mlist.size());
                    mItemManger.closeAllItems();
                    // Once the local list is updated, the withdraw screen reloads its own data.
                    WithdrawDepositActivity.getInstance().updateData();
                }
            }
        });
    }
    @Override
    public void notifyDatasetChanged() {
        super.notifyDataSetChanged();
    }
    @Override
    protected int attachLayoutRes() {
        return R.layout.card_item;
    }
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }
    //SwipeItemMangerInterface
    public SwipeItemMangerImpl mItemManger;
    @Override
    public void openItem(int position) {
        mItemManger.openItem(position);
    }

    @Override
    public void closeItem(int position) {
        mItemManger.closeItem(position);
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        mItemManger.closeAllExcept(layout);
    }

    @Override
    public void closeAllItems() {
        mItemManger.closeAllItems();
    }

    @Override
    public List<Integer> getOpenItems() {
        return mItemManger.getOpenItems();
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        return mItemManger.getOpenLayouts();
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        mItemManger.removeShownLayouts(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return mItemManger.isOpen(position);
    }

    @Override
    public Attributes.Mode getMode() {
        return mItemManger.getMode();
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        mItemManger.setMode(mode);
    }
}
