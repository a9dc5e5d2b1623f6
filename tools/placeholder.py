#!/usr/bin/env python3
"""Writes a plain placeholder PNG: python3 tools/placeholder.py OUT.png WIDTH HEIGHT RRGGBB [oval]"""
import struct, sys, zlib

out, w, h, rgb = sys.argv[1], int(sys.argv[2]), int(sys.argv[3]), bytes.fromhex(sys.argv[4])
oval = len(sys.argv) > 5


def px(x, y):
    inside = not oval or ((x + .5 - w / 2) / (w / 2)) ** 2 + ((y + .5 - h / 2) / (h / 2)) ** 2 <= 1
    return rgb + (b'\xff' if inside else b'\x00')


raw = b''.join(b'\x00' + b''.join(px(x, y) for x in range(w)) for y in range(h))


def chunk(t, d):
    return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)


open(out, 'wb').write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
                      + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))
