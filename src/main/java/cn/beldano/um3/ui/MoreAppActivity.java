package cn.beldano.um3.ui;

/**
 * The old "more" grid (org config, card, files, cloud contacts, settings, flow stats, recommend,
 * feedback, QR download, about), superseded by MoreApp_AlumniRecord_Ver1 (tab 5); nothing starts
 * it. MoreAppItemClickListener needs only what BaseActivity gives.
 */
public class MoreAppActivity extends BaseActivity {
}
