/*
 * Part of the shop server replacement.
 */
package shop;

class AccountActions {

	static void register(final ShopServer server) {
	}
}
