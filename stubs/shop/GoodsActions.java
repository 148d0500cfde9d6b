/*
 * Part of the shop server replacement.
 */
package shop;

class GoodsActions {

	static void register(final ShopServer server) {
	}
}
