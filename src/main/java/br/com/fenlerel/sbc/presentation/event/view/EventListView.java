/*
 * View contract for the event list screen; it adds nothing beyond BaseView.
 */
package br.com.fenlerel.sbc.presentation.event.view;

import br.com.fenlerel.sbc.presentation.base.view.BaseView;

public interface EventListView extends BaseView {
}
