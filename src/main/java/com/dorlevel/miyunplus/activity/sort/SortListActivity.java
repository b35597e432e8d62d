/*
 * Loads and shows a ranking for the user's office. getPickRanking posts a request with the office
 * id and a type flag, and the reply arrives as message 1 in handlMessage. handlMessage refills the
 * list it shares with SortListAdapter and fills a header from the entries: a three-place header
 * when there are at least three, or a two-row block for one or two. It then tells the adapter to
 * redraw. On the first load after onCreate, if the logged-in user's name matches an entry,
 * showFirst opens a full-screen popup describing their place. A pulled refresh reloads without the
 * popup, because isFirst and pop are the state that links these steps.
 */
package com.dorlevel.miyunplus.activity.sort;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForMall;
import com.dorlevel.util.myutils.LocalData;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SortListActivity extends BaseActivity implements PopupWindow.OnDismissListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.homebutton)
    ImageButton homebutton;
    @BindView(R.id.titlelayout)
    RelativeLayout titlelayout;
    @BindView(R.id.tvNameTwo)
    TextView tvNameTwo;
    @BindView(R.id.tvNumTwo)
    TextView tvNumTwo;
    @BindView(R.id.tvNameOne)
    TextView tvNameOne;
    @BindView(R.id.tvNumOne)
    TextView tvNumOne;
    @BindView(R.id.tvNameThree)
    TextView tvNameThree;
    @BindView(R.id.tvNumThree)
    TextView tvNumThree;
    @BindView(R.id.LinearTop)
    LinearLayout LinearTop;
    @BindView(R.id.main_rv)
    RecyclerView mainRv;
    @BindView(R.id.tvNodata)
    TextView tvNodata;
    @BindView(R.id.paiming_nodata)
    LinearLayout paimingNodata;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.linearMain2)
    LinearLayout linearMain2;
    @BindView(R.id.sort_pos)
    TextView sortPos;
    @BindView(R.id.sort_name)
    TextView sortName;
    @BindView(R.id.sort_num)
    TextView sortNum;
    @BindView(R.id.sort_pos2)
    TextView sortPos2;
    @BindView(R.id.sort_name2)
    TextView sortName2;
    @BindView(R.id.sort_num2)
    TextView sortNum2;

    @BindView(R.id.linearMain)
    LinearLayout linearMain;

    /**
     * Sent as the request's type parameter; getPickRanking sets it to 0 or 1 from the logged-in
     * user's name before each request.
     */
    private int type;

    /**
     * True from the moment getPickRanking sends a request until handlMessage receives its reply.
     */
    private boolean isloading = false;
    /**
     * Reset to 1 whenever getPickRanking is asked for page 1.
     */
    private int pageno = 1;
    private int pagecount = 1;

    /**
     * Shared by reference with SortListAdapter; handlMessage clears and refills it in place, so
     * the adapter shows new data after notifyDataSetChanged without being recreated.
     */
    private List<SortListPojo.RankingList> list = new ArrayList<>();
    private SortListAdapter adapter;

    /**
     * The ranking popup currently showing, or null once onDismiss has run.
     */
    private PopupWindow pop;

    /**
     * Animation view inside the current popup; the close button hides it before dismissing.
     */
    private HealthSignInStarAnimView animView ;

    @Override
    protected void handlMessage(Message msg) {
        // Message 1 is the one getPickRanking hands to the request, so this is the ranking reply;
        // whatever its outcome, the loading flag, the refresh spinner and the progress dialog are
        // reset first.
        if (msg.what == 1) {
            isloading = false;
            changeSwipeRefreshLayout(swipe, false);
            ProgressUtil.hide();
            // An arg1 of 0 takes the data path; any other value shows obj as the toast text.
            if (msg.arg1 == 0) {
                SortListPojo pojo= Constant.g.fromJson(Constant.g.toJson(msg.obj),SortListPojo.class);

                // Cleared before refilling so a refresh replaces the entries rather than appending
                // to them.
                list.clear();

                if (pojo.getDataList().size() > 0) {
                    paimingNodata.setVisibility(View.GONE);

                    list.addAll(pojo.getDataList());
                    try {
                        // Three or more entries: the first three go to the header, and the
                        // adapter collapses their rows.
                        if (list.size()>=3){
                            linearMain.setVisibility(View.VISIBLE);
                            linearMain2.setVisibility(View.GONE);
                            LinearTop.setVisibility(View.VISIBLE);
                            tvNameOne.setText(list.get(0).getUserName());
                            tvNumOne.setText(list.get(0).getTotalNum()+"");
                            tvNameTwo.setText(list.get(1).getUserName());
                            tvNumTwo.setText(list.get(1).getTotalNum()+"");
                            tvNameThree.setText(list.get(2).getUserName());
                            tvNumThree.setText(list.get(2).getTotalNum()+"");


                            // Looks for the logged-in user. The top three indexes are tested on
                            // every pass and win first, passing their index (0 to 2) to showFirst.
                            // A later match at index i passes i+1, its one-based place. For
                            // example, with the user at index 5, passes 0 to 4 fail and pass 5
                            // calls showFirst(6). isFirst limits this to the first load.
                            for (int i=0; i<list.size();i++){
                                if (list.get(0).getUserName().equals(LocalData.getUserInfo().name)&&isFirst){
                                    showFirst(0);
                                    break;
                                }else if (list.get(1).getUserName().equals(LocalData.getUserInfo().name)&&isFirst){
                                    showFirst(1);
                                    break;
                                }else if (list.get(2).getUserName().equals(LocalData.getUserInfo().name)&&isFirst){
                                    showFirst(2);
                                    break;
                                }else if (list.get(i).getUserName().equals(LocalData.getUserInfo().name)&&isFirst){
                                    showFirst(i+1);
                                    break;
                                }
                            }
                        }else if(list.size()<3&&list.size()>1){
                            linearMain.setVisibility(View.GONE);
                            linearMain2.setVisibility(View.VISIBLE);
                            sortPos.setText(list.get(0).getRank()+"");
                            sortName.setText(list.get(0).getUserName());
                            sortNum.setText(list.get(0).getTotalNum()+"");
                            sortPos2.setText(list.get(1).getRank()+"");
                            sortName2.setText(list.get(1).getUserName());
                            sortNum2.setText(list.get(1).getTotalNum()+"");

                            if (list.get(0).getUserName().equals(LocalData.getUserInfo().name)&&isFirst){
                                showFirst(0);
                                return;
                            }else if (list.get(1).getUserName().equals(LocalData.getUserInfo().name)&&isFirst){
                                showFirst(1);
                                return;
                            }

                        }else if(list.size()==1){
                            linearMain.setVisibility(View.GONE);
                            linearMain2.setVisibility(View.VISIBLE);
                            sortPos.setText(list.get(0).getRank()+"");
                            sortName.setText(list.get(0).getUserName());
                            sortNum.setText(list.get(0).getTotalNum()+"");
                            sortPos2.setText("");
                            sortName2.setText("");
                            sortNum2.setText("");

                            if (list.get(0).getUserName().equals(LocalData.getUserInfo().name)&&isFirst){
                                showFirst(0);
                                return;
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                } else {
                    // An empty result hides every ranking block and shows only the empty-state
                    // view.
                    paimingNodata.setVisibility(View.VISIBLE);
                    linearMain.setVisibility(View.GONE);
                    linearMain2.setVisibility(View.GONE);
                    LinearTop.setVisibility(View.GONE);

                }
                if (adapter!=null){
                    adapter.notifyDataSetChanged();
                }


            } else {
                Constant.showToast(SortListActivity.this, (String) msg.obj);
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_list);
        ButterKnife.bind(this);
        // Marks the first load so its reply may open the place popup; onRefresh clears it.
        isFirst=true;


        // Puts the refresh indicator's end position 40dp down, converted to pixels for this
        // screen.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.titlebg));

        // Attaches the adapter over the shared list before the first request is sent.
        initData();

        getPickRanking(1);
    }


    public void initData() {
        homebutton.setOnClickListener(oc);
        // The adapter receives the same list instance that handlMessage refills.
        adapter = new SortListAdapter(SortListActivity.this, list);
        mainRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mainRv.setAdapter(adapter);

    }

    @Override
    public void btnOnClick(View view) {
        super.btnOnClick(view);
        // The home button's id closes the activity.
        switch (view.getId()) {
            case R.id.homebutton:
                finish();
                break;
        }

    }


    private void getPickRanking(int page) {
        // Without a network, no request is sent: a toast is shown and the refresh spinner is
        // stopped, leaving isloading unchanged.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", true);
            isloading = true;

           // type becomes 0 when the logged-in user's name contains a fixed string and 1
           // otherwise; it is sent along with the office id.
           if (LocalData.getUserInfo().name.contains("张三")){
               type=0;
           }else {
               type=1;
           }

            HashMap<String, Object> map = new HashMap<>(2);
            map.put("officeId", ShareData.getShareStringData("company_id"));
            map.put("type", type);
            // pageno is only reset here; the request body carries just officeId and type.
            if (page == 1) {
                pageno = 1;
            }
            // Posts to statistics/rankView with the stored cookie for Constant.domain; the reply
            // comes back as basehandler's message 1, which handlMessage consumes.
            AsyncTaskForMall asyncTask = new AsyncTaskForMall(Constant.getCookie(this, Constant.domain), Constant.assembleParamMall(map, "POST"),
                   "statistics/rankView", basehandler.obtainMessage(1));

            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            changeSwipeRefreshLayout(swipe, false);
        }
    }


    /**
     * Shows the ranking popup; rank is the list index for the top three, otherwise the rank number.
     */
    private void showFirst(int rank) {

        // Dims the activity window to half alpha while the popup is open; onDismiss restores it to
        // 1.
        Constant.changeWindowAlpha(SortListActivity.this, 0.5f);
        View v = getLayoutInflater().inflate(R.layout.dialog_sort_first, null, false);

        TextView btnClose = (TextView) v.findViewById(R.id.btnClose);
        TextView title = (TextView) v.findViewById(R.id.tvTitle);
        TextView tishi = (TextView) v.findViewById(R.id.tvTishi);
        ImageView ivImg = (ImageView) v.findViewById(R.id.ivImg);
        animView= v.findViewById(R.id.animview);


        // Values 0 to 2 are the list indexes of the top three, shown with an icon, the animation
        // and a fixed place of 1 to 3. Values 3 to 10 show the honour icon with the number itself.
        // Anything else, for example 11, shows the other icon with 80dp of top padding and the
        // number.
        if (rank == 0) {
            animView.startAnim();
            ivImg.setVisibility(View.VISIBLE);
            ivImg.setImageResource(R.drawable.icon_first);

            title.setText("恭喜你荣登本周期前三名，你的排名在");
            String str = "第<font color='#EF6062'><big>  1 </big></font>名";
            tishi.setText(Html.fromHtml(str));

        } else if (rank == 1) {
            animView.startAnim();
            ivImg.setVisibility(View.VISIBLE);
            ivImg.setImageResource(R.drawable.icon_second);

            title.setText("恭喜你荣登本周期前三名，你的排名在");

            String str = "第<font color='#EF6062'><big>  2 </big></font>名";

            tishi.setText(Html.fromHtml(str));

        } else if (rank == 2) {
            animView.startAnim();
            ivImg.setVisibility(View.VISIBLE);
            ivImg.setImageResource(R.drawable.icon_third);

            title.setText("恭喜你荣登本周期前三名，你的排名在");

            String str = "第<font color='#EF6062'><big>  3 </big></font>名";

            tishi.setText(Html.fromHtml(str));

        } else if ( rank>2&&rank <= 10) {
           animView.setVisibility(View.GONE);
            ivImg.setImageResource(R.drawable.icon_guangron);

            title.setText("恭喜你荣登本周期排行榜，你的排名在");

            String str = "第<font color='#EF6062'><big>  "+rank+" </big></font>名";

            tishi.setText(Html.fromHtml(str));
        } else{
            animView.setVisibility(View.GONE);
            ivImg.setImageResource(R.drawable.icon_yihan);
            ivImg.setPadding(0,Constant.dip2px(SortListActivity.this,80),0,0);
            title.setText("很遗憾，你没有进入本周期排行榜中，你的排名在");

            String str = "第<font color='#EF6062'><big>  "+rank+" </big></font>名";

            tishi.setText(Html.fromHtml(str));
        }


        // Full-screen, focusable popup anchored at the centre of root; the dismiss listener set
        // here is what undoes the dimming.
        pop = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(this);
        pop.showAtLocation(root, Gravity.CENTER, 0, 0);


        // Closing hides the animation first; the dismiss call then triggers onDismiss.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animView.setVisibility(View.GONE);
                pop.dismiss();

            }
        });
    }

    /**
     * False until onCreate sets it; onRefresh clears it so a pulled refresh never reopens the
     * popup.
     */
    private boolean isFirst=false;

    @Override
    public void onRefresh() {
        // A pulled refresh reloads page 1 without showing the place popup again.
        isFirst=false;
        getPickRanking(1);
    }

    @Override
    public void onDismiss() {
        // Undoes the dimming from showFirst and drops the popup reference, whichever way the popup
        // was closed.
        Constant.changeWindowAlpha(SortListActivity.this, 1f);
        if (pop != null) {
            pop = null;
        }
    }
}
