/*
 * Part of the shop server replacement.
 */
package shop;

class OrderActions {

	static void register(final ShopServer server) {
	}
}
