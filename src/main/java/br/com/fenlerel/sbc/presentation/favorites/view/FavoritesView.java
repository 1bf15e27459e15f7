/*
 * Marker interface for the favourites view with no methods; FavoritesFragment implements it.
 */
package br.com.fenlerel.sbc.presentation.favorites.view;

public interface FavoritesView {
}
