package com.valdaro.vitaapp.ui.activity;

/**
 * New request from the no-use screen's sheet: "TYPE" 1 reports a day the service is not used, 2
 * asks for a service change. ServiceChangeAndUseRequestActivity takes exactly these extras and does
 * the work (date, period, address for a change, and the post); this screen starts it without a
 * ServiceChangeModel, so a new request is made. ButterKnife finds the parent's binding.
 */
public class NoUseAndServiceChangeThisDayActivity extends ServiceChangeAndUseRequestActivity {
}
