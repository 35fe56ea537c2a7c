/*
 * Shows the statistics for the type given in its constructor. onViewCreated fetches
 * Common.PAGE_ADDRESSES[type] on an xUtils background task, and show posts the response to the UI
 * thread. There a failure puts its prompt in statisWarn and a success feeds the counts and their
 * sum to PinChart.
 */
package com.velmelio.energy.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.bean.ManaResponse;
import com.velmelio.energy.bean.ParaJsonCol;
import com.velmelio.energy.bean.SearchPara;
import com.velmelio.energy.manager.MainManager3;
import com.velmelio.energy.utils.Common;
import com.velmelio.energy.widget.PinChart;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 统计饼图：每行第0列为名称、第1列为数量，最后一项为总数
 */
@ContentView(R.layout.dialog_statistical)
public class StatisticalDialog extends MainDialogFragment {

	@ViewInject(R.id.pinChart)
	private PinChart pinChart;
	@ViewInject(R.id.statis_warn)
	private TextView statisWarn;

	public StatisticalDialog(int type) {
		this.type = type;
	}

	/** For the framework, which recreates the dialog after a rotation; type comes back from the saved state. */
	public StatisticalDialog() {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// type indexes both list_info_type and Common.PAGE_ADDRESSES, so both arrays must follow
		// the same order and cover every type that is used.
		titleM.setText(getResources().getStringArray(R.array.list_info_type)[type]);
		x.task().run(new Runnable() {
			@Override
			public void run() {
				ManaResponse resp;
				try {
					resp = MainManager3.getData(Common.PAGE_ADDRESSES[type], new SearchPara().toMap());
				} catch (Exception e) {
					// Any exception from the fetch becomes a failed response with a fixed prompt,
					// which show then displays.
					resp = new ManaResponse(false, "数据获取失败", null);
				}
				show(resp);
			}
		});
	}

	private void show(final ManaResponse resp) {
		// The view fields must be touched on the UI thread, hence the post from the background
		// task.
		x.task().post(new Runnable() {
			@Override
			public void run() {
				if (!resp.successed) {
					statisWarn.setText(resp.prompt);
					return;
				}
				List<Integer> counts = new ArrayList<Integer>();
				List<String> labels = new ArrayList<String>();
				int total = 0;
				for (List<ParaJsonCol> row : resp.rowDatas) {
					// Column 1 must hold an integer, or parseInt throws NumberFormatException on
					// the UI thread. Example: rows (A, 3) and (B, 5) give counts [3, 5, 8] and
					// labels "A: 3" and "B: 5".
					int num = Integer.parseInt(row.get(1).colData);
					counts.add(num);
					labels.add(row.get(0).colData + ": " + num);
					total += num;
				}
				counts.add(total);
				pinChart.setPara(getActivity(), counts, labels);
				statisWarn.setText(getString(R.string.refresh_statix) + total);
			}
		});
	}
}
