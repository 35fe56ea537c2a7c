/*
 * Shows one message's details in a dialog. A ParaJsonCol list and a type code arrive through the
 * constructor or, after recreation, from the saved Bundle. onViewCreated fills the views only when
 * the type is 7 and the list is non-empty. The first column becomes the title, the third becomes
 * indented body text, and the remaining columns become label/value rows in a ListView adapter; the
 * last row's value is also shown as the remark. Two header rows each toggle one section open and
 * closed, and each section keeps its own flag.
 */
package com.velmelio.energy.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.adapter.DetailAboveAdapter;
import com.velmelio.energy.bean.ParaJsonCol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 消息详情Dialog
 */
@ContentView(R.layout.dialog_news_detail)
public class NewsDetailDialog extends MainDialogFragment implements View.OnClickListener
{
    /**
     * Columns of the message as newsShow reads them: index 0 is the title, index 2 is the body,
     * the last index is the remark, and the others become list rows.
     */
    private List<ParaJsonCol> row;
    /**
     * Display type code; only the value 7 leads detailShow to fill the views.
     */
    private int type;
    
    @ViewInject(R.id.tv_new_content)
    private TextView tv_new_content;
    
    @ViewInject(R.id.news_content)
    private TextView content;
    
    @ViewInject(R.id.tv_remark)
    private TextView tv_remark;
    
    @ViewInject(R.id.news_list)
    private ListView remark;

    // 展开收起--------------------
    @ViewInject(R.id.rl_news_content)
    private RelativeLayout rl_news_content;
    @ViewInject(R.id.rl_mark)
    private RelativeLayout rl_mark;
    @ViewInject(R.id.tv_mark)
    private TextView tv_mark;
    
    @ViewInject(R.id.iv_content_icon)
    private ImageView iv_content_icon;
    @ViewInject(R.id.iv_mark_icon)
    private ImageView iv_mark_icon;
    
    /**
     * Open/closed flags for the body and remark sections; both start false, so the first click on
     * each header opens its section.
     */
    private boolean isContentOpen;
    private boolean isMarkOpen;
    

    /** For the framework, which recreates the dialog after a rotation; row and type come back from the saved state. */
    public NewsDetailDialog()
    {
    }

    /**
     * Used when the dialog is created in code; onSaveInstanceState writes these two fields to the
     * Bundle so they survive recreation.
     */
    public NewsDetailDialog(List<ParaJsonCol> row, int type)
    {
        super();
        this.row  = row;
        this.type = type;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // A non-null Bundle means the dialog was recreated, so the saved columns and type replace
        // the unset fields left by the no-argument constructor; the keys must match the ones
        // written in onSaveInstanceState.
        if (savedInstanceState != null) {
            row = (List<ParaJsonCol>) savedInstanceState.getSerializable("row");
            type = savedInstanceState.getInt("detailType");
        }
        // Default title; for type 7 with data, newsShow replaces it with the first column's data.
        this.titleM.setText(R.string.news_detail);
        this.titleR.setVisibility(View.GONE);
        
        // With a null or empty list nothing is filled, but the header toggles are still wired
        // below.
        if(row != null && row.size() > 0)
            detailShow();
        
        setListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The cast needs row to be a List that is also Serializable, such as ArrayList, or it
        // throws ClassCastException.
        outState.putSerializable("row", (Serializable) row);
        outState.putInt("detailType", type);
    }

    /**
     * Dialog显示
     */
    private void detailShow()
    {
        // 7: 消息类型
        if (type == 7)
        {
            newsShow();
        }
    }

    /**
     * 消息详情
     */
    @SuppressWarnings("deprecation")
    private void newsShow()
    {
        if (row.size() > 0)
        {
            // Column 0 is used only as the title and is never added to the list rows.
            titleM.setText(row.get(0).colData);
            
            List<String[]> dataStr = new ArrayList<String[]>();
            // Columns 1 to size-2 become rows, except column 2, which is the body; each row is
            // inserted at the front, so the rows end up in reverse order. With 6 columns, columns
            // 1, 3 and 4 give the rows [4, 3, 1].
            for (int i = 1; i < row.size() - 1; i++)
            {
                if (i != 2)
                {
                    ParaJsonCol col = row.get(i);
                    String[] item = new String[2];
                    item[0] = col.colDesc + ": ";
                    item[1] = col.colData;
                    dataStr.add(0, item);
                }
            }
            // These bounds give exactly one pass, which appends the last column after the reversed
            // rows, so the 6-column example ends as [4, 3, 1, 5]; with a single column, column 0
            // is appended.
            for(int i = row.size() - 1; i < row.size(); i++)
            {
                ParaJsonCol col = row.get(i);
                String[] item = new String[2];
                item[0] = col.colDesc + ": ";
                item[1] = col.colData;
                dataStr.add(item);
            }
            DetailAboveAdapter ada = new DetailAboveAdapter(getActivity(), dataStr);
            remark.setAdapter(ada);
            if(row.size()>2){
            	// Two tabs indent the first line, and the replace gives every later line the same
            	// two-tab indent.
            	String str="\t\t"+row.get(2).colData;
            	str = str.replace("\n", "\n\t\t");
            	content.setText(str);
            }
            // The remark shows the value of the last list row, which is the final column; a null
            // or empty value falls back to the not_have string.
            if (dataStr.size() > 0)
                if (TextUtils.isEmpty(dataStr.get(dataStr.size() - 1)[1]))
                	tv_remark.setText("\t\t"+getString(R.string.not_have));
                else
                	tv_remark.setText("\t\t"+dataStr.get(dataStr.size() - 1)[1]);
        }
    }
    
    private void setListener()
    {
        // Both headers route to onClick, which tells them apart by view id.
        rl_news_content.setOnClickListener(this);
        rl_mark.setOnClickListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rl_news_content:
                // Opening shows the body, colors its header blue and sets the up arrow; closing
                // hides the body, restores the other color and sets the down arrow.
                if (!isContentOpen)
                {
                    isContentOpen = true;
                    content.setVisibility(View.VISIBLE);
                    tv_new_content.setTextColor(getResources().getColor(R.color.text_blue));
                    iv_content_icon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
                } else
                {
                    isContentOpen = false;
                    content.setVisibility(View.GONE);
                    tv_new_content.setTextColor(getResources().getColor(R.color.exp_chi_text));
                    iv_content_icon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                }
                
                break;
            case R.id.rl_mark:
                // Same toggle as the body section, driven by its own flag, so the two sections
                // open and close independently.
                if (!isMarkOpen)
                {
                    isMarkOpen = true;
                    tv_remark.setVisibility(View.VISIBLE);
                    tv_mark.setTextColor(getResources().getColor(R.color.text_blue));
                    iv_mark_icon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
                } else
                {
                    isMarkOpen = false;
                    tv_remark.setVisibility(View.GONE);
                    tv_mark.setTextColor(getResources().getColor(R.color.exp_chi_text));
                    iv_mark_icon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                }
                
                break;
            
            default:
                break;
        }
    }
}
