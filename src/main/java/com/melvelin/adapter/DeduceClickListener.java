/*
 * Toggles the selected flag of one symptom item, allowing at most nine items to be selected at
 * once. It then broadcasts the item and its resulting state on the adapter's action. When the
 * limit is reached, the item stays unselected and a toast is shown. The broadcast still goes out
 * in that case, with status false.
 */
package com.melvelin.adapter;

import android.content.Intent;
import android.view.View;

import com.melvelin.guidetodeduce.DeduceItem;
import com.melvelin.knowledgemining.ToastUtil;

import java.util.List;

/**
 * 症状按钮点击监听器
 *
 */
final class DeduceClickListener implements View.OnClickListener {

    /**
     * 点击事件源{@linkplain #adapter}
     */
    final DeduceListAdapter adapter;

    final int position;

    final DeduceItem item;

    /**
     * 按钮点击处理器创建函数
     *
     * @param adapter 按钮构造器{@linkplain #adapter}
     */
    DeduceClickListener(DeduceListAdapter adapter, int position, DeduceItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        int yesNum = 0;
        
        // Counts the selected items before toggling. With 9 already selected, a click on a tenth
        // item is refused, while a click on an already selected item always deselects it.
        for (DeduceItem deduceItem : (List<DeduceItem>) adapter.items) {
            if (deduceItem.selected) {
                yesNum++;
            }
        }
        // 已选中则取消选中
        if (((DeduceItem) adapter.items.get(position)).selected) {
            ((DeduceItem) adapter.items.get(position)).selected = false;

        }
        // 未选中时最多允许选中9个
        else {
            if (yesNum >= 9) {
            	
            	ToastUtil.showToast(adapter.context, "最多选择9个症状!");
                
            } else {
                ((DeduceItem) adapter.items.get(position)).selected = true;

            }
        }

        // 广播症状选择状态
        Intent intent = new Intent();
        intent.setAction(adapter.action);
        intent.putExtra("zztz", item);
        intent.putExtra("status", ((DeduceItem) adapter.items.get(position)).selected);

        adapter.context.sendBroadcast(intent);

    }
}
