/*
 * Part of the shop server replacement.
 */
package shop;

class HomeActions {

	static void register(final ShopServer server) {
	}
}
