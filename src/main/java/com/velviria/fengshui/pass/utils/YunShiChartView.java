/*
 * Draws a point chart on a white layer from the int array stored under "yunshi_piont". A 5-by-6
 * grid inset by margin is added first, then a child layer plots one filled dot per value and joins
 * the dots with a stroked path. The child layer reads chartGraph, margin and pointValues from the
 * enclosing layer, so initGridLayer runs before initPolygonLayer. With no data, neither runs.
 */
package com.velviria.fengshui.pass.utils;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.velviria.fengshui.pass.view.ShadowCircleDrawable;

import oms.mmc.app.baziyunshi.graph.GridDrawable;
import oms.mmc.app.baziyunshi.graph.PathDrawable;
import oms.mmc.widget.graphics.layer.GroupLayer;
import oms.mmc.widget.graphics.layer.Layer;

public class YunShiChartView extends GroupLayer {

    private GridDrawable chartGraph;
    private int margin;
    private int[] pointValues;


    @Override
    protected void onInit() {
        super.onInit();
        // 背景
        getRoot().setBackgroundColor(Color.WHITE);
        // 用来传递要显示的数据
        pointValues = (int[]) getRoot().getData("yunshi_piont");
        // Without data, the layer only paints its white background.
        if (pointValues == null) {
            return;
        }
        // 设置间距
        margin = (int) getRoot().getDataOrDefault("margin", 0);
        // 画表格第0层
        initGridLayer();
        // 画多边形第1层
        initPolygonLayer();

    }


    /**
     * 初始化网格层
     */
    private void initGridLayer() {
        int startX = margin;
        int startY = margin;
        int endX = getRoot().getWidth() - margin;
        int endY = getRoot().getHeight() - margin;
        chartGraph = new GridDrawable(startX, startY, endX, endY);
        chartGraph.setRowCount(5);
        chartGraph.setColumnCount(6);
        // Line width is a float fraction of margin, so margin 14 gives 2.0 and margin 0 gives 0.
        chartGraph.setLineWidth(margin / 7.0f);
        chartGraph.setLineColor(0xffcfd0cd);
        getRoot().addDrawable(chartGraph);
    }

    /**
     * 初始化多边形层
     */
    private void initPolygonLayer() {
        addLayer(new Layer() {
            PathDrawable polygonLine;
            ShadowCircleDrawable[] pointShapes;

            @Override
            protected void onInit() {
                super.onInit();

                // 画多边形
                Path pLine = new Path();
                Path polygon = new Path();
                polygonLine = new PathDrawable(polygon);
                int size = pointValues.length;
                pointShapes = new ShadowCircleDrawable[size];
                getRoot().addDrawable(polygonLine);
                for (int i = 0; i < size; i++) {
                    pointShapes[i] = new ShadowCircleDrawable();
                    // Dot radius is 0.8 of margin, so margin 10 gives 8.
                    pointShapes[i].setRadius(margin * 0.8f);
                    pointShapes[i].setPaintStyle(Paint.Style.FILL);
                    pointShapes[i].setPaintColor(0xffd2a871);
                    getRoot().addDrawable(pointShapes[i]);
                }
                pLine.moveTo(chartGraph.getPointX(0), chartGraph.getPointY(0));
                for (int i = 0; i < pointValues.length; i++) {
                    float x = chartGraph.getPointX(i);
                    // A value's array position picks the grid X point and the value itself picks
                    // the Y point. For values {2, 4}, the dots sit at (getPointX(0), getPointY(2))
                    // and (getPointX(1), getPointY(4)).
                    float y = chartGraph.getPointY(pointValues[i]);
                    pLine.lineTo(x, y);
                    // The first point both starts polygon and is added again by lineTo, which
                    // gives a zero-length first segment. polygon is never closed, so it draws as
                    // an open line through the dots.
                    if (i == 0) {
                        polygon.moveTo(x, y);
                    }
                    polygon.lineTo(x, y);
                    pointShapes[i].setCenterX(x);
                    pointShapes[i].setCenterY(y);
                }
                pLine.lineTo(chartGraph.getPointX(pointValues.length - 1), chartGraph.getPointY(0));
                pLine.close();
                polygonLine.setColor(0xffd2a871);
                polygonLine.setStyle(Paint.Style.STROKE);
                // margin / 4 is integer division, so margin 10 gives 2, not 2.5.
                polygonLine.setStrokeWidth(margin / 4);
            }

            protected void onClick() {
            }

        });
    }

}
