/*
 * Captures three data series, an index and a scale when it is built. When run, it passes them to
 * the activity's drawGraph together with the activity's graphView and graphStyle, which are read
 * at run time rather than at construction.
 */
package com.solrivo.android.main.activity;

class GraphDrawTask implements Runnable {

	private final GraphActivity activity;
	private final double[] series1;
	private final double[] series2;
	private final double[] series3;
	private final int index;
	private final double scale;

	GraphDrawTask(GraphActivity activity, double[] series1, double[] series2, double[] series3, int index, double scale) {
		this.activity = activity;
		this.series1 = series1;
		this.series2 = series2;
		this.series3 = series3;
		this.index = index;
		this.scale = scale;
	}

	public void run() {
		activity.drawGraph(series1, series2, series3, activity.graphView, index, activity.graphStyle, scale);
	}
}
