#!/usr/bin/env python3
"""Stand-in for the shop's order server, which can't be had here.

Takes the orders that SubmitOrder posts as JSON, prints each, and answers in the shape that
OrderResponseHandler reads: a customer (its account when the order has one, else its phone's
digits) gets a success message for each of its first ten orders and an AuthorizationError from
the eleventh on. Run: python3 stubs/order_server.py [port]  (the app's server_url names 8765).
"""
import json
import re
import sys
from collections import Counter
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

LIMIT = 10
orders_by_customer = Counter()


class OrderHandler(BaseHTTPRequestHandler):
    def do_POST(self):
        order = json.loads(self.rfile.read(int(self.headers['Content-Length'])))
        print('order:', json.dumps(order), flush=True)
        customer = order.get('accountDetails') or re.sub(r'\D', '', order.get('phone') or '')
        orders_by_customer[customer] += 1
        count = orders_by_customer[customer]
        if count <= LIMIT:
            entry = {'SuccessMsg': 'Order %d of %d received.' % (count, LIMIT), 'AuthorizationError': None}
        else:
            entry = {'SuccessMsg': None, 'AuthorizationError': 'You have already placed %d orders.' % LIMIT}
        body = json.dumps({'Already10Questions': {'ResponseErrors': [entry]}}).encode()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    ThreadingHTTPServer(('127.0.0.1', port), OrderHandler).serve_forever()
