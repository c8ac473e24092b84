function gray = rgbtogray(rgb)
%RGBTOGRAY Converts an RGB image (h-by-w-by-3), or the image file that a
%   char argument names, to grayscale.
if ischar(rgb)
    rgb = imread(rgb);
end
gray = rgb2gray(rgb);
