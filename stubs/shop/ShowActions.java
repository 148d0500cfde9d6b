/*
 * Part of the shop server replacement.
 */
package shop;

class ShowActions {

	static void register(final ShopServer server) {
	}
}
